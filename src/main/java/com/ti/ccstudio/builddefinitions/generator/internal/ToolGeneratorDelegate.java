package com.ti.ccstudio.builddefinitions.generator.internal;

/**
 * The tool context of the option delegates.
 */
public class ToolGeneratorDelegate {
	
	// For example compilerID, linkerID or archiverID.
	public String tag;
	
	// The prefix of every option id of the tool.
	public String id;
	
	public ToolGeneratorDelegate(String tag, String id) {
		this.tag = tag;
		this.id = id;
	}
	
}
