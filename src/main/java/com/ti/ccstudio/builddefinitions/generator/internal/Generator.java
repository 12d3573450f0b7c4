package com.ti.ccstudio.builddefinitions.generator.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the lines the delegates emit, and per tool the command spellings that map to each
 * option value and the option values in the order they were emitted.
 */
public class Generator {
	
	private StringBuilder output = new StringBuilder();
	
	private Map<String, Map<String, String>> optionCommandMaps = new HashMap<String, Map<String, String>>();
	private Map<String, List<String>> optionListings = new HashMap<String, List<String>>();
	
	public void gen(String line) {
		output.append(line).append('\n');
	}
	
	public String getOutput() {
		return output.toString();
	}
	
	// Command spelling to option value, for example "--opt_level=2" to "OPT_LEVEL.2".
	public Map<String, String> getOptionCommandMap(String toolId) {
		Map<String, String> map = optionCommandMaps.get(toolId);
		if (map == null) {
			map = new LinkedHashMap<String, String>();
			optionCommandMaps.put(toolId, map);
		}
		return map;
	}
	
	public List<String> getOptionListing(String toolTag) {
		List<String> listing = optionListings.get(toolTag);
		if (listing == null) {
			listing = new ArrayList<String>();
			optionListings.put(toolTag, listing);
		}
		return listing;
	}
	
}
