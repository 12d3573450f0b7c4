package com.ti.ccstudio.builddefinitions.generator.internal.model;

/**
 * Extra data for an option's field editor. The data is written as it stands into the
 * fieldEditorExtraArgument attribute.
 */
public class MetaData {
	
	public String type;
	
	private String data;
	
	public MetaData(String type, String data) {
		this.type = type;
		this.data = data;
	}
	
	@Override
	public String toString() {
		return data;
	}
	
}
