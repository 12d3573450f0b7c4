package com.ti.ccstudio.builddefinitions.generator.internal.model;

/**
 * A RANGE argument: an integer from min to max. A rangeType of "slider" asks for a slider, whose
 * ends may carry descriptions (null where there is none).
 */
public class RangeArg extends Arg {
	
	public int min;
	public int max;
	
	public String rangeType;
	public String min_description;
	public String max_description;
	
}
