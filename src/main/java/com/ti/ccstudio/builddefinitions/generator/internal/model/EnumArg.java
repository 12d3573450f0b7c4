package com.ti.ccstudio.builddefinitions.generator.internal.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A ONEOF or ONEOFLIST argument: the literals the option accepts and, paired with them by index,
 * their definitions (empty when the model has none).
 */
public class EnumArg extends Arg {
	
	private List<String> literals = new ArrayList<String>();
	private List<String> literalDefinitions = new ArrayList<String>();
	
	public List<String> getLiterals() {
		return literals;
	}
	
	public List<String> getLiteralDefinitions() {
		return literalDefinitions;
	}
	
}
