package com.ti.ccstudio.builddefinitions.generator.internal.model;

/**
 * The argument of an option. The type is one of STRING, NUMBER, HEXNUMBER, STRINGLIST, RANGE,
 * ONEOF or ONEOFLIST; the flags are set by the maker of the model.
 */
public class Arg {
	
	public String type;
	
	/**
	 * The value used when the option is given without one, or null.
	 */
	public String defaultValue;
	
	public boolean optional;
	public boolean file;
	public boolean directory;
	
	// Can the option be given without a value?
	public boolean isOptional() {
		return optional;
	}
	
	// Does the value name a file?
	public boolean isFile() {
		return file;
	}
	
	// Does the value name a directory?
	public boolean isDirectory() {
		return directory;
	}
	
}
