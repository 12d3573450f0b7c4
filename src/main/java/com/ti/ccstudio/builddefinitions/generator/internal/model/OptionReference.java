package com.ti.ccstudio.builddefinitions.generator.internal.model;

/**
 * A category's reference to one of the tool's options.
 */
public class OptionReference {
	
	// The referenced Option.
	public AObject option;
	
	// The category holding the reference.
	public AObject parentCategory;
	
}
