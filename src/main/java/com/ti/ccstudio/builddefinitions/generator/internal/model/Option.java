package com.ti.ccstudio.builddefinitions.generator.internal.model;

/**
 * One option of a code generation tool, such as --opt_level with its alias -O.
 */
public class Option extends AObject {
	
	public String name;
	
	// The full switch, for example "--opt_level".
	public String command;
	
	// The short spelling, for example "-O", or null.
	public String alias;
	
	// Shown as the tooltip, or null.
	public String description;
	
	// Null for a boolean option.
	public Arg arg;
	
	public MetaData metaData;
	
	public boolean commandLineOnly;
	
	// Is the option given on the command line only, and not shown in the build definition?
	public boolean isCommandLineOnly() {
		return commandLineOnly;
	}
	
	public String generateDefaultCommand() {
		return command;
	}
	
	// What stands before a value: "--x" without an argument, "--x=" with one.
	public String generateFullCommand() {
		if (arg == null) {
			return command;
		}
		return command + "=";//$NON-NLS-1$
	}
	
	// The spellings of the option, for example "--opt_level, -O".
	public String generateAliasList() {
		if (alias == null) {
			return command;
		}
		return command + ", " + alias;//$NON-NLS-1$
	}
	
	// The description, made safe for a double-quoted XML attribute.
	public String generateTooltipText() {
		if (description == null) {
			return "";//$NON-NLS-1$
		}
		StringBuilder sb = new StringBuilder();
		for (char c : description.toCharArray()) {
			if (c == '&') {
				sb.append("&amp;");//$NON-NLS-1$
			} else if (c == '<') {
				sb.append("&lt;");//$NON-NLS-1$
			} else if (c == '>') {
				sb.append("&gt;");//$NON-NLS-1$
			} else if (c == '"') {
				sb.append("&quot;");//$NON-NLS-1$
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
