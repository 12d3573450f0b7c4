package com.ti.ccstudio.builddefinitions.generator.internal;

import com.ti.ccstudio.builddefinitions.generator.internal.model.AObject;

/**
 * Base of the delegates that write one model object's part of a build definition.
 */
public abstract class AGeneratorDelegate {
	
	protected Generator generator;
	protected String tab;
	
	protected String tag;
	protected String id;
	
	public AGeneratorDelegate(AObject model, Generator generator, String tab) {
		this.generator = generator;
		this.tab = tab;
		tag = getTag(model);
	}
	
	protected String getTag(AObject referingObject) {
		return referingObject.tag;
	}
	
	protected abstract String generateId();
	
	protected abstract void doRun();
	
	// The id is made here rather than in the constructor, since a subclass may need its own
	// fields for it.
	public void run() {
		id = generateId();
		doRun();
	}
	
	// Emit one line of output at our indentation.
	protected void gen(String line) {
		generator.gen(tab + line);
	}
	
}
