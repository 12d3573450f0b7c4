package com.ti.ccstudio.builddefinitions.generator.internal;

/**
 * The category context of the option delegates.
 */
public class CategoryGeneratorDelegate {
	
	public ToolGeneratorDelegate toolGenerator;
	
	// For example DIRECTORY.
	public String tag;
	
	// Written as each option's category attribute.
	public String id;
	
	public CategoryGeneratorDelegate(ToolGeneratorDelegate toolGenerator, String tag, String id) {
		this.toolGenerator = toolGenerator;
		this.tag = tag;
		this.id = id;
	}
	
}
