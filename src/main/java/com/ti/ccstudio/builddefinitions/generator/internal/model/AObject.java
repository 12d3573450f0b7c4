package com.ti.ccstudio.builddefinitions.generator.internal.model;

/**
 * Base of the model objects. The tag names the object in the tool's option model, for example
 * OPT_LEVEL for an option or PREPROC for a category.
 */
public class AObject {
	
	public String tag;
	
}
