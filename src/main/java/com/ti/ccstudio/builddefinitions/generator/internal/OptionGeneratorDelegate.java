package com.ti.ccstudio.builddefinitions.generator.internal;

import com.ti.ccstudio.builddefinitions.generator.internal.model.AObject;
import com.ti.ccstudio.builddefinitions.generator.internal.model.Arg;
import com.ti.ccstudio.builddefinitions.generator.internal.model.EnumArg;
import com.ti.ccstudio.builddefinitions.generator.internal.model.MetaData;
import com.ti.ccstudio.builddefinitions.generator.internal.model.Option;
import com.ti.ccstudio.builddefinitions.generator.internal.model.OptionReference;
import com.ti.ccstudio.builddefinitions.generator.internal.model.RangeArg;

import java.util.List;

/**
 * This delegate emits the option XML for a single model option and records its command and alias
 * mappings in the generator for later export to the config file.
 */
public class OptionGeneratorDelegate extends AGeneratorDelegate {
	
	private Option option;
	
	public CategoryGeneratorDelegate categoryGenerator;
	public ToolGeneratorDelegate toolGenerator;
	
	/**
	 * A null value in any of these fields means the matching attribute is left out of the emitted
	 * XML.
	 */
	private String applicabilityCalculator;
	private String resourceFilter;
	private String fieldEditor;
	private String commandGenerator;
	
	/**
	 * The starting value comes from the model, but the constructor may clear it for specific tags.
	 */
	private boolean isCommandLineOnly;
	
	private boolean anyOptionsGenerated;

	public OptionGeneratorDelegate(OptionReference parentRef,
			CategoryGeneratorDelegate parentDel, Generator parentGen,
			String tab) {
		super(parentRef.option, parentGen, tab);
		
		// Our model object.
		option = (Option)parentRef.option;

		// Our context
		categoryGenerator = parentDel;
		// The tool context is always taken from the enclosing category.
		toolGenerator = categoryGenerator.toolGenerator;
		
		// Are we command-line-only?
		isCommandLineOnly = option.isCommandLineOnly();
		
		// Editor overrides of controls
		if ("compilerID".equals(toolGenerator.tag)) {
			// Link program level controls to the project.
			if ("PROGRAM_LEVEL_COMPILE".equals(tag)) {
				resourceFilter = "project";
				// Cleared here so doRun does not drop this option as command-line-only.
				isCommandLineOnly = false;
			}
			
			// Preprocessor options get their own applicability calculator.
			if ("PREPROC".equals(parentRef.parentCategory.tag) || "PP_DIRECTORY".equals(tag)) {
				applicabilityCalculator = "com.ti.ccstudio.project.core.internal.options.PreprocOptionApplicabilityCalculator";
				// Same reason as above: these options must reach doRun even if the model marks
				// them command-line-only.
				isCommandLineOnly = false;
			}
			
			// Object directory option gets the directory applicability calculator.
			if ("OBJ_DIRECTORY".equals(tag)) {
				// Later assignments in this block overwrite earlier ones. A tag matching several
				// rules ends up with the calculator of the last match.
				applicabilityCalculator = "com.ti.ccstudio.project.core.internal.options.DirectoryOptionApplicabilityCalculator";
			}
			
			if ("CMD_FILE".equals(tag)) {
				applicabilityCalculator = "com.ti.common.project.core.internal.options.VirtualOptionApplicability";
			}
			
			if ("EXCEPTIONS".equals(tag) || "EXTERN_C_CAN_THROW".equals(tag)) {
				applicabilityCalculator = "com.ti.common.project.core.internal.options.VirtualOptionApplicability";
			}
			
			// Endian and ABI options are edited on the General page; make them read-only here.
			if ("LITTLE_ENDIAN".equals(tag) || "BIG_ENDIAN".equals(tag) || "ENDIAN".equals(tag) || "ABI".equals(tag)) {
				applicabilityCalculator = "com.ti.common.project.core.internal.options.ReadonlyOptionApplicability";
				// This renames the shared model object itself, so every later use of option.name,
				// in every add* method, carries the suffix.
				option.name = option.name + " [See 'General' page to edit]";
			}
		} else if ("linkerID".equals(toolGenerator.tag)) {
			if ("ARM_BIG_ENDIAN_MODES".equals(tag)) {
				applicabilityCalculator = "com.ti.common.project.core.internal.options.ReadonlyOptionApplicability";
				option.name = option.name + " [See 'General' page to edit]";
			}			
		}		
	}
	
	// Did we generate for at least one option?
	public boolean anyOptionsGenerated() {
		return anyOptionsGenerated;
	}
	
    @Override
	protected String getTag(AObject referingObject) {
		// Two model tags are renamed. Every other tag passes through unchanged.
		String ret = referingObject.tag;
		if ("OPTIMIZE_LEVEL".equals(ret)) {
			ret = "OPT_LEVEL";
		}
		if ("USE_HW_MPY__16".equals(ret)) {
			ret = "USE_HW_MPY";
		}
        return ret;
	}
    
    @Override
    protected String generateId() {
    	return generateId(tag);    	
    }

    private String generateId(String id) {
		// With tool id "tool" and id "DEFINE", this gives "tool.DEFINE".
		return toolGenerator.id + '.' + id;
	}

	@Override
    protected void doRun() {
    	// A command-line-only option emits nothing and leaves anyOptionsGenerated untouched.
    	if (isCommandLineOnly) {
    		return;
    	}
    	
    	// Filter 1 - Hide the Linker Help options
    	if ("LINKER_HELP".equals(tag)) {
    		return;
    	}
    	
    	// Filter 2 - Hide the Post-Link Optimizer options
    	if ("POSTLINK_OPT".equals(tag) || "POSTLINK_EXCLUDE".equals(tag) || "NO_POSTLINK_ACROSS_CALLS".equals(tag)) {
    		return;
    	}
    	
    	// Flag that we generated at least one option.
    	anyOptionsGenerated = true;
    	
        Arg arg = option.arg;
        
        // Boolean options
        if (arg == null) {
        	addBoolean(option);
        	return;
        }
        
        // Ok, we have an argument.
        String argType = arg.type;
        // Options without metadata give a null type, which matches none of the checks below.
        String metaDataType = (option.metaData != null) ? option.metaData.type : null;
        
        // Adjust the type of these args.
        if ("SEARCH_PATH".equals(tag) || "INCLUDE_PATH".equals(tag) || "LIBRARY".equals(tag) || "DIAG_WARNING".equals(tag) || "DEFINE".equals(tag) || "UNDEFINE".equals(tag)) {
        	// This override runs before the editor checks below, which may still turn argType into
        	// STRING.
        	argType = "STRINGLIST";
        }
        
        // Attach the Rule List editor to --check_misra (and all other rulelist editors).
        if ("CHECK_MISRA".equals(tag) || "rulelist".equals(metaDataType)) {
        	// Handle just like a string
        	argType = "STRING";
        	// With a different field editor
        	fieldEditor = "com.ti.ccstudio.project.ui.RuleListOptionEditor";
        } else if ("ADVICE__PERFORMANCE".equals(tag)) {
        	// Handle just like a string
        	argType = "STRING";
        	// With a different field editor
        	fieldEditor = "com.ti.ccstudio.project.ui.ChoiceListOptionEditor";
        	// Pre-format the metaData for --advice:performance.
        	if (option.metaData == null) {
	        	// This is the fallback when the arg has no literal list.
	        	String values = "stdout,stderr";
	        	if (arg instanceof EnumArg) {
	        		StringBuilder sb = new StringBuilder();
	        		EnumArg aEnum = (EnumArg)arg;
	        		for (String enumLiteral : aEnum.getLiterals()) {
	        			// A comma goes between literals only, so a, b, c gives "a,b,c".
	        			if (sb.length() != 0) {
	        				sb.append(',');
	        			}
	        			sb.append(enumLiteral);
	        		}
	        		values = sb.toString();
	        	}
	        	option.metaData = new MetaData("choicelist", "command=" + option.generateDefaultCommand() + "; isEditable=true; supportsFlagMode=true; values={"
						+ values + "};");
    		}
        // Map INTERRUPT_THRESHOLD to a value option.
        } else if ("INTERRUPT_THRESHOLD".equals(tag)) {
        	fieldEditor = "com.ti.ccstudio.project.ui.ValueOptionEditor";
        	commandGenerator = "com.ti.common.project.core.internal.options.ValueOptionCommandGenerator";
        	// Pre-format the metaData for --interrupt_threshold.
        	if (option.metaData == null) {
        		option.metaData = new MetaData("value", "command=" + option.generateDefaultCommand() + "; supportsFlagMode=true;");
        	}
        // Map slider types with descriptions to a scale option so that they are pretty
        } else if ("RANGE".equals(argType)) {
        	// This cast relies on every RANGE argument being a RangeArg.
        	RangeArg argRange = ((RangeArg) option.arg);
        	// Only a slider with at least one end description and no existing metadata gets the
        	// scale editor. Every other RANGE keeps the default editor.
        	if ((option.metaData == null) && "slider".equals(argRange.rangeType) && (argRange.min_description != null || argRange.max_description != null)) {
        		fieldEditor = "com.ti.ccstudio.project.ui.ScaleOptionEditor";
        	    // The markup is written as escaped entities because the metadata string ends up
        	    // inside a quoted XML attribute (fieldEditorExtraArgument). For example, min 0
        	    // with min_description "fast" gives "&lt;lowDescription&gt;0
        	    // fast&lt;/lowDescription&gt;".
        	    StringBuilder sb_metaData = new StringBuilder("&lt;body&gt;");
            	if (argRange.min_description != null) {
            		sb_metaData.append("&lt;lowDescription&gt;" + argRange.min + " " + argRange.min_description + "&lt;/lowDescription&gt;");
                }
                if (argRange.max_description != null) {
                	sb_metaData.append("&lt;highDescription&gt;" + argRange.max + " " + argRange.max_description + "&lt;/highDescription&gt;");
                }
            	sb_metaData.append("&lt;/body&gt;");
            	option.metaData = new MetaData("slider", sb_metaData.toString());
            }
        // Map ONEOF args with literal definitions to a combo editor so that they are pretty
        } else if ("ONEOF".equals(argType)) {
        	EnumArg argEnum = ((EnumArg) option.arg);
        	if (option.metaData == null) {
        		List<String> descriptions = argEnum.getLiteralDefinitions();
        		// With no literal definitions the option keeps the default combo and no metadata.
        		if (descriptions.size() != 0) {
	        		fieldEditor = "com.ti.ccstudio.project.ui.CustomComboFieldEditor";
		    	    StringBuilder sb_metaData = new StringBuilder("&lt;body&gt;&lt;description&gt;");
		    	    List<String> literals = argEnum.getLiterals();
		    	    for (int i = 0; i < literals.size(); i++) {
		    	    	// Descriptions are paired with literals by index, so there must be at
		    	    	// least as many definitions as literals or get(i) throws. Two literals a
		    	    	// and b give "a=descA;b=descB;".
		    	    	sb_metaData.append(literals.get(i) + "=" + descriptions.get(i) + ";");
		            }
		        	sb_metaData.append("&lt;/description&gt;&lt;/body&gt;");
		        	option.metaData = new MetaData("oneof", sb_metaData.toString());
	        	}
        	}
        	
        }
                
        // An argType matching none of these branches emits nothing, although anyOptionsGenerated
        // is already true.
        if (argType.equals("STRINGLIST")) {
        	addStringList(option, option.arg);
        } else if (argType.equals("STRING") || argType.equals("NUMBER") || argType.equals("HEXNUMBER")) {
        	addString(option, option.arg);
        } else if (argType.equals("RANGE")) {
        	addRange(option, (RangeArg)option.arg);
        } else if (argType.equals("ONEOF")) {
        	addOneof(option, (EnumArg)arg);
        } else if (argType.equals("ONEOFLIST")) {
        	addOneofList(option, (EnumArg)arg);
        }
    }
    
    private void addBoolean(Option o) {
    	// Map the alias in our model so that we can
    	// export to the config file later.
    	if (o.alias != null) {
    		// Both the alias and the command map to the same tag, so either spelling resolves to
    		// this option.
    		generator.getOptionCommandMap(toolGenerator.id).put(o.alias, tag);
    	}
    	generator.getOptionCommandMap(toolGenerator.id).put(o.command, tag);
    	
    	// Keep track of the option for later
    	generator.getOptionListing(toolGenerator.tag).add(tag);
    	
    	// What are we by default?
    	String defaultValue = "false";
    	
    	// Adjust default values.
    	if (tag.equals("WARN_SECTIONS") ||
        	tag.equals("REREAD_LIBS") ||
        	tag.equals("ROM_MODEL")) {
        	// Only these three tags default to true. Every other boolean defaults to false.
        	defaultValue = "true";
        }
        
    	gen("<option");//$NON-NLS-1$
    	   gen("\tid=\"" + id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	   // The displayed name takes the form "Name (alias list)".
    	   gen("\tname=\"" + o.name + " (" + o.generateAliasList() + ")" + "\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	   gen("\ttip=\"" + o.generateTooltipText() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		   gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		   if (applicabilityCalculator != null) {
			   gen("\tapplicabilityCalculator=\"" + applicabilityCalculator + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		   }
		   if (resourceFilter != null) {
			   gen("\tresourceFilter=\"" + resourceFilter + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		   }
		   if (fieldEditor != null) {
			   gen("\tfieldEditor=\"" + fieldEditor + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			   // Here metadata is written only together with a field editor. addOneof,
			   // addRangeEnum and addRangeString write it whenever it exists.
			   if (o.metaData != null) {
				   gen("\tfieldEditorExtraArgument=\"" + o.metaData + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			   }
		   }
		   gen("\tdefaultValue=\"" + defaultValue + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	   gen("\tcommand=\"" + o.generateFullCommand() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	   gen("\tvalueType=\"boolean\"/>");//$NON-NLS-1$
    }
    
    private void addStringList(Option o, Arg arg) {
    	// Special Case - Emit a deprecated generated command option files option for CMD_FILE.
    	if (tag.equals("CMD_FILE")) {
	    	// These deprecated entries are siblings emitted before the real option. They are not
	    	// added to the command map or the option listing.
	    	gen("<option");//$NON-NLS-1$
		     gen("\tid=\"" + generateId("generatedCommandOptionFiles") + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		     gen("\tname=\"[Deprecated] Generated Command Option Files\"");//$NON-NLS-1$
		     gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		     gen("\tapplicabilityCalculator=\"com.ti.common.project.core.internal.options.DeprecatedOptionApplicability\"");//$NON-NLS-1$
		     gen("\tvalueType=\"string\"/>");//$NON-NLS-1$
    	}

    	// Special Case - Emit two deprecated options for LIBRARY; then finish processing it as normal.
    	if (tag.equals("LIBRARY")) {
	    	gen("<option");//$NON-NLS-1$
		     gen("\tid=\"" + generateId("linkerCommandFiles") + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		     gen("\tname=\"[Deprecated] Linker Command files\"");//$NON-NLS-1$
		     gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		     gen("\tapplicabilityCalculator=\"com.ti.common.project.core.internal.options.DeprecatedOptionApplicability\"");//$NON-NLS-1$
		     gen("\tvalueType=\"stringList\"/>");//$NON-NLS-1$

		     gen("<option");//$NON-NLS-1$
		     gen("\tid=\"" + generateId("generatedLinkerCommandFiles") + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		     gen("\tname=\"[Deprecated] Generated Linker Command files\"");//$NON-NLS-1$
		     gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		     gen("\tapplicabilityCalculator=\"com.ti.common.project.core.internal.options.DeprecatedOptionApplicability\"");//$NON-NLS-1$
		     gen("\tvalueType=\"stringList\"/>");//$NON-NLS-1$
	    }

		// Map the alias/command in our model so that we can
    	// export to the config file later.
    	if (o.alias != null) {
    		generator.getOptionCommandMap(toolGenerator.id).put(o.alias, tag);
    	}
    	generator.getOptionCommandMap(toolGenerator.id).put(o.command, tag);
    	
    	// Keep track of the option for later
    	generator.getOptionListing(toolGenerator.tag).add(tag);
    	
    	// We do not have default values for string list options.
    	gen("<option");//$NON-NLS-1$
    	 gen("\tid=\"" + id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	 gen("\tname=\"" + o.name + " (" + o.generateAliasList() + ")\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	 gen("\ttip=\"" + o.generateTooltipText() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 if (applicabilityCalculator != null) {
			 gen("\tapplicabilityCalculator=\"" + applicabilityCalculator + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 if (resourceFilter != null) {
			 gen("\tresourceFilter=\"" + resourceFilter + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 if (fieldEditor != null) {
			 gen("\tfieldEditor=\"" + fieldEditor + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 if (o.metaData != null) {
				 gen("\tfieldEditorExtraArgument=\"" + o.metaData + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 }
		 }
    	 // Unlike the other option kinds, this element is opened with ">" in the valueType line
    	 // and closed by the explicit </option> at the end.
    	 gen("\tcommand=\"" + o.generateFullCommand() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	 // Do we have hard-coded quoting?  If so, use this generator to 
    	 // remove superfluous quotations
    	 if (arg.isFile()) {
    		 // File and directory lists strip hard-coded quotes through this command generator.
    		 gen("\tcommandGenerator=\"com.ti.common.project.core.internal.options.QuotedOptionCommandGenerator\"");//$NON-NLS-1$
    		 gen("\tbrowseType=\"file\"");//$NON-NLS-1$
    		 if (tag.equals("LIBRARY")) {
            	 // Library browsing starts in the tool's lib directory and also accepts command
            	 // files.
            	 gen("\tbrowseFilterPath=\"${CG_TOOL_ROOT}/lib\"");//$NON-NLS-1$
                 gen("\tbrowseFilterExtensions=\"*.lib;*.a;*.cmd,*.*\"");//$NON-NLS-1$
    		 } else { 
            	 gen("\tbrowseFilterPath=\"${PROJECT_ROOT}\"");//$NON-NLS-1$
    		 }
    	 } else if (arg.isDirectory()) {
    		 gen("\tcommandGenerator=\"com.ti.common.project.core.internal.options.QuotedOptionCommandGenerator\"");//$NON-NLS-1$
    		 gen("\tbrowseType=\"directory\"");//$NON-NLS-1$
    		 if (tag.equals("INCLUDE_PATH")) {
    			 gen("\tbrowseFilterPath=\"${CG_TOOL_ROOT}/include\"");//$NON-NLS-1$
    		 } else if (tag.equals("SEARCH_PATH")) {
    			 gen("\tbrowseFilterPath=\"${CG_TOOL_ROOT}/lib\"");//$NON-NLS-1$
    		 } else {
    			 gen("\tbrowseFilterPath=\"${PROJECT_ROOT}\"");//$NON-NLS-1$
    		 }
    	 }

    	 // These four tags get specialized list value types. Any other list is a plain stringList.
    	 if (tag.equals("DEFINE"))
			 gen("\tvalueType=\"definedSymbols\">");//$NON-NLS-1$
		 else if (tag.equals("INCLUDE_PATH"))
			 gen("\tvalueType=\"includePath\">");//$NON-NLS-1$
		 else if (tag.equals("SEARCH_PATH"))
			 gen("\tvalueType=\"libPaths\">");//$NON-NLS-1$
		 else if (tag.equals("LIBRARY"))
			 gen("\tvalueType=\"libs\">"); //$NON-NLS-1$
		 else
			 gen("\tvalueType=\"stringList\">");//$NON-NLS-1$
		 gen("</option>");    	
    }
    
    private void addString(Option o, Arg arg) {
    	// Special Case - Emit a deprecated generated command option files option for CMD_FILE.
    	if (tag.equals("CMD_FILE")) {
	    	gen("<option");//$NON-NLS-1$
		     gen("\tid=\"" + generateId("generatedCommandOptionFiles") + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		     gen("\tname=\"[Deprecated] Generated Command Option Files\"");//$NON-NLS-1$
		     gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		     gen("\tapplicabilityCalculator=\"com.ti.common.project.core.internal.options.DeprecatedOptionApplicability\"");//$NON-NLS-1$
		     gen("\tvalueType=\"string\"/>");//$NON-NLS-1$
    	}

		// Map the alias/command in our model so that we can
    	// export to the config file later.
    	if (o.alias != null) {
    		generator.getOptionCommandMap(toolGenerator.id).put(o.alias, tag);
    	}
    	generator.getOptionCommandMap(toolGenerator.id).put(o.command, tag);
    	
    	// Keep track of the option for later
    	generator.getOptionListing(toolGenerator.tag).add(tag);
    	
    	// We do not have default values for string options.
    	gen("<option");//$NON-NLS-1$
    	 gen("\tid=\"" + id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	 gen("\tname=\"" + o.name + " (" + o.generateAliasList() + ")\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	 gen("\ttip=\"" + o.generateTooltipText() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 if (applicabilityCalculator != null) {
			 gen("\tapplicabilityCalculator=\"" + applicabilityCalculator + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 if (resourceFilter != null) {
			 gen("\tresourceFilter=\"" + resourceFilter + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 if (fieldEditor != null) {
			 gen("\tfieldEditor=\"" + fieldEditor + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 if (o.metaData != null) {
				 gen("\tfieldEditorExtraArgument=\"" + o.metaData + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 }
		 }
		 if (commandGenerator != null) {
			 gen("\tcommandGenerator=\"" + commandGenerator + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 
		 // Special Case - Linker or Archiver - Give the output file option the
		 // output file value handler and make it a virtual option.
		 if (tag.equals("OUTPUT_FILE") && 
				 ((categoryGenerator.toolGenerator.tag.equals("linkerID")) || (categoryGenerator.toolGenerator.tag.equals("archiverID")))) {
			 gen("\tvalueHandler=\"com.ti.ccstudio.project.core.internal.options.OutputFileOptionValueHandler\"");//$NON-NLS-1$ //$NON-NLS-2$
			 gen("\tapplicabilityCalculator=\"com.ti.common.project.core.internal.options.VirtualOptionApplicability\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }

		 gen("\tcommand=\"" + o.generateFullCommand() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	 // Do we have hard-coded quoting?  If so, use this generator to 
    	 // remove superfluous quotations
    	 if (arg.isFile()) {
    		 // INTERRUPT_THRESHOLD already wrote its own commandGenerator above; this check keeps
    		 // a second commandGenerator attribute off the same element.
    		 if (commandGenerator == null) {
    			 gen("\tcommandGenerator=\"com.ti.common.project.core.internal.options.QuotedOptionCommandGenerator\"");//$NON-NLS-1$
    		 }
    		 gen("\tbrowseType=\"file\"");//$NON-NLS-1$
    		 if(tag.equals("PREINCLUDE")) {
    	    	 gen("\tbrowseFilterPath=\"${CG_TOOL_ROOT}/include\"");//$NON-NLS-1$ 
     		 } else if (tag.equals("MAP_FILE")) {
	    	     gen("\tbrowseFilterPath=\"${PROJECT_BUILD_DIR}\"");//$NON-NLS-1$ 
	             gen("\tbrowseFilterExtensions=\"*.map,*.*\"");//$NON-NLS-1$
     		 } else if (categoryGenerator.tag.equals("DIRECTORY")) {
	    	     gen("\tbrowseFilterPath=\"${PROJECT_BUILD_DIR}\"");//$NON-NLS-1$ 
    		 } else {
	    	     gen("\tbrowseFilterPath=\"${PROJECT_ROOT}\"");//$NON-NLS-1$ 
    		 }
    	 } else if (arg.isDirectory()) {
    		 if (commandGenerator == null) {
    			 gen("\tcommandGenerator=\"com.ti.common.project.core.internal.options.QuotedOptionCommandGenerator\"");//$NON-NLS-1$
    		 }
    		 gen("\tbrowseType=\"directory\"");//$NON-NLS-1$
    		 if(categoryGenerator.tag.equals("DIRECTORY")) {
	    	     gen("\tbrowseFilterPath=\"${PROJECT_BUILD_DIR}\"");//$NON-NLS-1$ 
    		 } else {
	    	     gen("\tbrowseFilterPath=\"${PROJECT_ROOT}\"");//$NON-NLS-1$ 
    		 }
    	 }

    	 // CMD_FILE reaches this method but is declared as a string list.
    	 if (tag.equals("CMD_FILE")) 
			 gen("\tvalueType=\"stringList\"/>");//$NON-NLS-1$
		 else
			 gen("\tvalueType=\"string\"/>");//$NON-NLS-1$    	
    }
    
    private void addOneof(Option o, EnumArg arg) {
    	gen("<option");//$NON-NLS-1$
    	 gen("\tid=\"" + id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	 gen("\tname=\"" + o.name + " (" + o.generateAliasList() + ")\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	 gen("\ttip=\"" + o.generateTooltipText() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
 		 if (applicabilityCalculator != null) {
			 gen("\tapplicabilityCalculator=\"" + applicabilityCalculator + "\"");//$NON-NLS-1$ //$NON-NLS-2$
 		 }
 		 if (resourceFilter != null) {
			 gen("\tresourceFilter=\"" + resourceFilter + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 if (fieldEditor != null) {
			 gen("\tfieldEditor=\"" + fieldEditor + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 if (o.metaData != null) {
			 gen("\tfieldEditorExtraArgument=\"" + o.metaData + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
    	 // The element carries the bare command. Each enumerated value below carries the full
    	 // command with its literal appended.
    	 gen("\tcommand=\"" + o.generateDefaultCommand() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	 gen("\tvalueType=\"enumerated\">");//$NON-NLS-1$
    	 
		 // Add default _none value.
		 generator.getOptionListing(toolGenerator.tag).add(tag + "." + "_none");

		 gen("\t<enumeratedOptionValue");//$NON-NLS-1$
		 gen("\t\tid=\"" + id + "." + "_none" + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 gen("\t\tname=\"\"");//$NON-NLS-1$
		 gen("\t\tcommand=\"\"/>");//$NON-NLS-1$
		 
		 // A bare command or alias with no value maps to the default literal. For example, with
		 // command "--x" and default "y", "--x" maps to TAG.y.
		 if (arg.isOptional() && arg.defaultValue != null) {
			 // Map the bare alias/command to the default value.
			 if (o.alias != null) {
	    		 generator.getOptionCommandMap(toolGenerator.id).put(o.alias, tag + "." + arg.defaultValue);
			 }	    		    		 						 
			 generator.getOptionCommandMap(toolGenerator.id).put(o.command, tag + "." + arg.defaultValue);
		 }

		 // Add an enumerated option value for real options.
		 for (String value : arg.getLiterals()) {
			 // Map the alias/command in our model so that we can
			 // export to the config file later.
			 if (o.alias != null) {
	    		 // The alias and literal are joined with no separator, unlike the command form,
	    		 // which uses "=".
	    		 generator.getOptionCommandMap(toolGenerator.id).put(o.alias+value, tag + "." + value);
			 }	    		    		 						 
			 
			 // Need to special case:
			 if ("CODE_MODEL".equals(o.tag)) {
				 // The same CODE_MODEL value is also recognized in its --mem_model:code= spelling.
				 generator.getOptionCommandMap(toolGenerator.id).put("--mem_model:code=" + value, tag + "." + value);
			 }
			 // Need to special case:
			 if ("DATA_MODEL".equals(o.tag)) {
				 // For DATA_MODEL, "restricted" is recognized as --mem_model:data=large and
				 // "large" as --mem_model:data=huge. Other literals keep their own name.
				 String valueAlternate = value;
				 if ("restricted".equals(value)) {
					 valueAlternate = "large";
				 } else if ("large".equals(value)) {
					 valueAlternate = "huge";
				 }
				 generator.getOptionCommandMap(toolGenerator.id).put("--mem_model:data=" + valueAlternate, tag + "." + value);
			 }

			 // This registers the "command=literal" form, for example "--x=y" mapped to TAG.y.
			 generator.getOptionCommandMap(toolGenerator.id).put(o.command + "=" + value, tag + "." + value);
			 
			 // Keep track of the option for later
			 generator.getOptionListing(toolGenerator.tag).add(tag + "." + value);

			 gen("\t<enumeratedOptionValue");//$NON-NLS-1$
			 gen("\t\tid=\"" + id + "." + value+ "\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			 gen("\t\tname=\"" + value + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 gen("\t\tcommand=\"" + o.generateFullCommand() + value + "\"/>");//$NON-NLS-1$ //$NON-NLS-2$
		 }
					 
		 // Terminate the option.		 				
    	 gen("</option>");//$NON-NLS-1$
    }
    
    private void addOneofList(Option o, EnumArg arg) {
    	 // Add a boolean option for each item in the list.
		 for (String value : arg.getLiterals()) {
			 // Map the alias/command in our model so that we can
			 // export to the config file later.
			 if (o.alias != null) {
	    		 generator.getOptionCommandMap(toolGenerator.id).put(o.alias+value, tag + "." + value);
			 }	    		    		 						 
			 generator.getOptionCommandMap(toolGenerator.id).put(o.command + "=" + value, tag + "." + value);

			 // Keep track of the option for later
			 generator.getOptionListing(toolGenerator.tag).add(tag + "." + value);

			 gen("<option");//$NON-NLS-1$
			 gen("\tid=\"" + id + "." + value + "\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			 gen("\tname=\"" + o.name + " (" + o.generateAliasList() + ") [" + value + "]\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			 gen("\ttip=\"" + o.generateTooltipText() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 if (applicabilityCalculator != null) {
				 gen("\tapplicabilityCalculator=\"" + applicabilityCalculator + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 }
			 if (resourceFilter != null) {
				 gen("\tresourceFilter=\"" + resourceFilter + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 }
			 if (fieldEditor != null) {
				 gen("\tfieldEditor=\"" + fieldEditor + "\"");//$NON-NLS-1$ //$NON-NLS-2$
				 if (o.metaData != null) {
					 gen("\tfieldEditorExtraArgument=\"" + o.metaData + "\"");//$NON-NLS-1$ //$NON-NLS-2$
				 }
			 }

			 gen("\tcommand=\"" + o.generateFullCommand() + value + "\"");
			 gen("\tvalueType=\"boolean\"/>");
		 }
    	 
    }
        
    private void addRange(Option o, RangeArg arg) {
    	// Use an enumeratedOptionList for the RangeArg as long as its not too fricking big.
        if (Math.abs(arg.max - arg.min) <= 10) {
            addRangeEnum(o, arg);
        } else {
            addRangeString(o, arg);
        }
    }
    
    private void addRangeEnum(Option o, RangeArg arg) {
    	gen("<option");//$NON-NLS-1$
    	   gen("\tid=\"" + id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	   gen("\tname=\"" + o.name + " (" + o.generateAliasList() + ")\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	   gen("\ttip=\"" + o.generateTooltipText() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		   gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
   		   if (applicabilityCalculator != null) {
			   gen("\tapplicabilityCalculator=\"" + applicabilityCalculator + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		   }
		   if (resourceFilter != null) {
			   gen("\tresourceFilter=\"" + resourceFilter + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		   }
		   if (fieldEditor != null) {
			   gen("\tfieldEditor=\"" + fieldEditor + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		   }
		   if (o.metaData != null) {
			   gen("\tfieldEditorExtraArgument=\"" + o.metaData + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		   }
    	   gen("\tcommand=\"" + o.generateDefaultCommand() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	   gen("\tvalueType=\"enumerated\">");//$NON-NLS-1$
    	          
		 // Add default _none value.
		 generator.getOptionListing(toolGenerator.tag).add(tag + "." + "_none");
		 
		 // Compiler Specific: Must translate a value of 0 to "Disable"
		 String defvalName = "";
		 if ("OPT_LEVEL".equals(tag)) {
			 defvalName = "Disable";
		 }  

		 gen("\t<enumeratedOptionValue");//$NON-NLS-1$
		 gen("\t\tid=\"" + id + "." + "_none" + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 gen("\t\tname=\"" + defvalName + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 gen("\t\tcommand=\"\"/>");//$NON-NLS-1$		 	
		 
		 // The bare command maps to the default value only when the argument is optional and a
		 // default exists.
		 if (arg.isOptional() && arg.defaultValue != null) {
			 // Map the bare alias/command to the default value.
			 if (o.alias != null) {
	    		 generator.getOptionCommandMap(toolGenerator.id).put(o.alias, tag + "." + arg.defaultValue);
			 }
			 generator.getOptionCommandMap(toolGenerator.id).put(o.command, tag + "." + arg.defaultValue);
		 }
		 
		 // Add an enumerated option value for real options.
		 for (int value = arg.min; value <= arg.max; value++) {
			 // Map the alias/command in our model so that we can
			 // export to the config file later.
			 if (o.alias != null) {
	    		 generator.getOptionCommandMap(toolGenerator.id).put(o.alias + value, tag + "." + value);
			 }	    		     		 						 
 
		     // Special Case: Map the --opt_for_speed=<INT> to its equivalent --size_speed_goal command
			 if ("OPT_FOR_SPEED".equals(o.tag)) {
				 // Only values 0 through 5 have a --size_speed_goal spelling assigned here.
				 String sizeSpeedGoal = null;
				 if (0 == value) {
					 sizeSpeedGoal = "high_risk_size";
				 } else if (1 == value) {
					 sizeSpeedGoal = "medium_risk_size";
				 } else if (2 == value) {
					 sizeSpeedGoal = "low_risk_size";
				 } else if (3 == value) {
					 sizeSpeedGoal = "low_risk_performance";
				 } else if (4 == value) {
					 sizeSpeedGoal = "medium_risk_performance";
				 } else if (5 == value) {
					 sizeSpeedGoal = "high_risk_performance";
				 }
				 generator.getOptionCommandMap(toolGenerator.id).put("--size_speed_goal="+sizeSpeedGoal, tag + "." + value);	    		    		 								 
			 }			 
			 
			 // This registers "command=value" for each integer, for example "--x=2" mapped to
			 // TAG.2.
			 generator.getOptionCommandMap(toolGenerator.id).put(o.command + "=" + value, tag + "." + value);
			 
			 // Keep track of the option for later
			 generator.getOptionListing(toolGenerator.tag).add(tag + "." + value);

			 gen("\t<enumeratedOptionValue");//$NON-NLS-1$
			 gen("\t\tid=\"" + id + "." + value+ "\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			 gen("\t\tname=\"" + value + "\"");//$NON-NLS-1$ //$NON-NLS-2$
			 gen("\t\tcommand=\"" + o.generateFullCommand() + value + "\"/>");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 
		 // Terminate the option.		 				
    	 gen("</option>");//$NON-NLS-1$
    }
    
    private void addRangeString(Option o, RangeArg arg) {
		// Map the alias/command in our model so that we can
    	// export to the config file later.
    	if (o.alias != null) {
    		// The value here is free text, so the bare command and alias map to the option tag
    		// rather than to a value.
    		generator.getOptionCommandMap(toolGenerator.id).put(o.alias, tag);
    	}
    	generator.getOptionCommandMap(toolGenerator.id).put(o.command, tag);
    	
    	// Keep track of the option for later
    	generator.getOptionListing(toolGenerator.tag).add(tag);
    	
    	// We do not have default values for range string options.
    	gen("<option");//$NON-NLS-1$
    	 gen("\tid=\"" + id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
    	 // The allowed range is shown in the name, for example "Name (aliases) [0-255]".
    	 gen("\tname=\"" + o.name + " (" + o.generateAliasList() + ") [" + arg.min + "-" + arg.max + "]\"");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	 gen("\ttip=\"" + o.generateTooltipText() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 gen("\tcategory=\"" + categoryGenerator.id + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 if (applicabilityCalculator != null) {
			 gen("\tapplicabilityCalculator=\"" + applicabilityCalculator + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 if (resourceFilter != null) {
			 gen("\tresourceFilter=\"" + resourceFilter + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 if (fieldEditor != null) {
			 gen("\tfieldEditor=\"" + fieldEditor + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
		 if (o.metaData != null) {
			 gen("\tfieldEditorExtraArgument=\"" + o.metaData + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 }
    	 gen("\tcommand=\"" + o.generateFullCommand() + "\"");//$NON-NLS-1$ //$NON-NLS-2$
		 gen("\tvalueType=\"string\"/>");//$NON-NLS-1$	 		 
    }
    
}
