/*
 * Drives OptionGeneratorDelegate the way the generator's caller does. Each test checks three
 * things: the exact XML text the delegate appends, the command spellings it records under the tool
 * id, and the option values it lists under the tool tag. Within one test every emit shares the
 * same Generator, so text, maps and listings accumulate, and emit slices off only the new text.
 * Two tool contexts, compiler (id prefix cc) and linker (ld), expose rules that depend on the
 * tool. The four static helpers build the model objects.
 */
package com.ti.ccstudio.builddefinitions.generator.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.ccstudio.builddefinitions.generator.internal.model.AObject;
import com.ti.ccstudio.builddefinitions.generator.internal.model.Arg;
import com.ti.ccstudio.builddefinitions.generator.internal.model.EnumArg;
import com.ti.ccstudio.builddefinitions.generator.internal.model.MetaData;
import com.ti.ccstudio.builddefinitions.generator.internal.model.Option;
import com.ti.ccstudio.builddefinitions.generator.internal.model.OptionReference;
import com.ti.ccstudio.builddefinitions.generator.internal.model.RangeArg;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class OptionGeneratorDelegateTest {

	/**
	 * JUnit creates a new instance per test method, so each test starts with an empty generator.
	 */
	private Generator generator = new Generator();
	/**
	 * The tag compilerID keys the listing, and the id cc keys the command map and prefixes ids
	 * such as cc.SYMDEBUG.
	 */
	private ToolGeneratorDelegate compiler = new ToolGeneratorDelegate("compilerID", "cc");
	private ToolGeneratorDelegate linker = new ToolGeneratorDelegate("linkerID", "ld");
	/**
	 * Holds the delegate of the latest emit, so hiddenOptions can ask it whether anything was
	 * written.
	 */
	private OptionGeneratorDelegate last;

	/**
	 * The name is always "Name", so expected names read "Name (--symdebug, -g)".
	 */
	private static Option option(String tag, String command, String alias, Arg arg) {
		Option o = new Option();
		o.tag = tag;
		o.name = "Name";
		o.command = command;
		o.alias = alias;
		o.arg = arg;
		return o;
	}

	private static Arg arg(String type) {
		Arg a = new Arg();
		a.type = type;
		return a;
	}

	/**
	 * Only literals are filled in; the definitions list stays empty unless a test adds to it.
	 */
	private static EnumArg enumArg(String type, String... literals) {
		EnumArg a = new EnumArg();
		a.type = type;
		a.getLiterals().addAll(Arrays.asList(literals));
		return a;
	}

	private static RangeArg range(int min, int max) {
		RangeArg a = new RangeArg();
		a.type = "RANGE";
		a.min = min;
		a.max = max;
		return a;
	}

	// Runs a delegate for the option as the caller joins it and gives back what it emitted.
	private String emit(ToolGeneratorDelegate tool, String categoryTag, Option o) {
		AObject categoryModel = new AObject();
		categoryModel.tag = categoryTag;
		OptionReference ref = new OptionReference();
		ref.option = o;
		ref.parentCategory = categoryModel;
		// Earlier emits in the same test stay in the output, so only the text after this mark
		// belongs to this run.
		int start = generator.getOutput().length();
		// The category id "cat" is what the expected XML shows as category="cat".
		last = new OptionGeneratorDelegate(ref, new CategoryGeneratorDelegate(tool, categoryTag, "cat"), generator, "");
		last.run();
		return generator.getOutput().substring(start);
	}

	private Map<String, String> commands(ToolGeneratorDelegate tool) {
		return generator.getOptionCommandMap(tool.id);
	}

	@Test
	public void booleanOption() {
		// A null arg makes a boolean option. The tip must escape <, & and double quotes as
		// generateTooltipText does, and both -g and --symdebug must map to the bare tag.
		Option o = option("SYMDEBUG", "--symdebug", "-g", null);
		o.description = "a<b & \"c\"";
		assertEquals("<option\n\tid=\"cc.SYMDEBUG\"\n\tname=\"Name (--symdebug, -g)\"\n\ttip=\"a&lt;b &amp; &quot;c&quot;\"\n"
				+ "\tcategory=\"cat\"\n\tdefaultValue=\"false\"\n\tcommand=\"--symdebug\"\n\tvalueType=\"boolean\"/>\n",
				emit(compiler, "GENERAL", o));
		// REREAD_LIBS is expected to default to true, where SYMDEBUG defaults to false.
		assertTrue(emit(compiler, "GENERAL", option("REREAD_LIBS", "--reread_libs", null, null)).contains("defaultValue=\"true\""));
		assertEquals("SYMDEBUG", commands(compiler).get("-g"));
		assertEquals("SYMDEBUG", commands(compiler).get("--symdebug"));
		assertEquals(Arrays.asList("SYMDEBUG", "REREAD_LIBS"), generator.getOptionListing("compilerID"));
	}

	@Test
	public void stringListOption() {
		// STRING arguments get valueTypes by tag: DEFINE gives definedSymbols, SEARCH_PATH gives
		// libPaths, and a plain STRINGLIST gives stringList.
		String define = emit(compiler, "GENERAL", option("DEFINE", "--define", "-D", arg("STRING")));
		assertTrue(define.endsWith("\tcommand=\"--define=\"\n\tvalueType=\"definedSymbols\">\n</option>\n"));
		assertEquals("DEFINE", commands(compiler).get("-D"));
		assertTrue(emit(compiler, "GENERAL", option("SEARCH_PATH", "--search_path", null, arg("STRING"))).contains("valueType=\"libPaths\">"));
		assertTrue(emit(compiler, "GENERAL", option("SECTIONS", "--sections", null, arg("STRINGLIST"))).contains("valueType=\"stringList\">"));

		// The directory flag is expected to add the quoted command generator and a directory
		// browse rooted at ${CG_TOOL_ROOT}/include.
		Arg dir = arg("STRINGLIST");
		dir.directory = true;
		String include = emit(compiler, "GENERAL", option("INCLUDE_PATH", "--include_path", "-I", dir));
		assertTrue(include.contains("commandGenerator=\"com.ti.common.project.core.internal.options.QuotedOptionCommandGenerator\"\n"
				+ "\tbrowseType=\"directory\"\n\tbrowseFilterPath=\"${CG_TOOL_ROOT}/include\"\n\tvalueType=\"includePath\">"));

		Arg file = arg("STRINGLIST");
		file.file = true;
		// On the linker, LIBRARY is expected to be preceded by ld.linkerCommandFiles and then
		// ld.generatedLinkerCommandFiles, yet only LIBRARY enters the listing.
		String library = emit(linker, "GENERAL", option("LIBRARY", "--library", "-l", file));
		assertTrue(library.startsWith("<option\n\tid=\"ld.linkerCommandFiles\""));
		assertTrue(library.indexOf("ld.generatedLinkerCommandFiles") < library.indexOf("ld.LIBRARY"));
		assertTrue(library.contains("browseType=\"file\"\n\tbrowseFilterPath=\"${CG_TOOL_ROOT}/lib\"\n"
				+ "\tbrowseFilterExtensions=\"*.lib;*.a;*.cmd,*.*\"\n\tvalueType=\"libs\">\n</option>\n"));
		assertEquals(Arrays.asList("LIBRARY"), generator.getOptionListing("linkerID"));
	}

	@Test
	public void stringOption() {
		// A file-flagged STRING in the DIRECTORY category browses from ${PROJECT_BUILD_DIR}.
		Arg file = arg("STRING");
		file.file = true;
		String xml = emit(compiler, "DIRECTORY", option("ASM_FILE", "--asm_file", null, file));
		assertTrue(xml.endsWith("\tcommand=\"--asm_file=\"\n\tcommandGenerator=\"com.ti.common.project.core.internal.options.QuotedOptionCommandGenerator\"\n"
				+ "\tbrowseType=\"file\"\n\tbrowseFilterPath=\"${PROJECT_BUILD_DIR}\"\n\tvalueType=\"string\"/>\n"));
		assertEquals("ASM_FILE", commands(compiler).get("--asm_file"));

		// The output-file value handler is expected only for the linker's OUTPUT_FILE, not the
		// compiler's.
		String handler = "valueHandler=\"com.ti.ccstudio.project.core.internal.options.OutputFileOptionValueHandler\"";
		assertTrue(emit(linker, "GENERAL", option("OUTPUT_FILE", "--output_file", "-o", arg("STRING"))).contains(handler));
		assertFalse(emit(compiler, "GENERAL", option("OUTPUT_FILE", "--output_file", "-o", arg("STRING"))).contains(handler));

		// CMD_FILE is expected after a generatedCommandOptionFiles option, with virtual
		// applicability and a stringList value.
		String cmd = emit(compiler, "GENERAL", option("CMD_FILE", "--cmd_file", null, arg("STRING")));
		assertTrue(cmd.startsWith("<option\n\tid=\"cc.generatedCommandOptionFiles\""));
		assertTrue(cmd.endsWith("\tid=\"cc.CMD_FILE\"\n\tname=\"Name (--cmd_file)\"\n\ttip=\"\"\n\tcategory=\"cat\"\n"
				+ "\tapplicabilityCalculator=\"com.ti.common.project.core.internal.options.VirtualOptionApplicability\"\n"
				+ "\tcommand=\"--cmd_file=\"\n\tvalueType=\"stringList\"/>\n"));
	}

	@Test
	public void rangeOption() {
		// Range 0 to 3 becomes enumerated: a _none entry plus one entry per integer, five in all.
		// Since the arg is optional with default "2", the bare --debug_level and the bare -d both
		// map to DEBUG_LEVEL.2. The alias is glued to the value, so "-d1" maps to DEBUG_LEVEL.1.
		RangeArg narrow = range(0, 3);
		narrow.optional = true;
		narrow.defaultValue = "2";
		String xml = emit(compiler, "GENERAL", option("DEBUG_LEVEL", "--debug_level", "-d", narrow));
		assertTrue(xml.contains("\tcommand=\"--debug_level\"\n\tvalueType=\"enumerated\">\n\t<enumeratedOptionValue\n\t\tid=\"cc.DEBUG_LEVEL._none\"\n\t\tname=\"\"\n"));
		assertTrue(xml.endsWith("\t\tid=\"cc.DEBUG_LEVEL.3\"\n\t\tname=\"3\"\n\t\tcommand=\"--debug_level=3\"/>\n</option>\n"));
		assertEquals(Arrays.asList("DEBUG_LEVEL._none", "DEBUG_LEVEL.0", "DEBUG_LEVEL.1", "DEBUG_LEVEL.2", "DEBUG_LEVEL.3"),
				generator.getOptionListing("compilerID"));
		assertEquals("DEBUG_LEVEL.1", commands(compiler).get("--debug_level=1"));
		assertEquals("DEBUG_LEVEL.1", commands(compiler).get("-d1"));
		assertEquals("DEBUG_LEVEL.2", commands(compiler).get("--debug_level"));
		assertEquals("DEBUG_LEVEL.2", commands(compiler).get("-d"));

		// Range 0 to 11 is expected as a free string value, with "[0-11]" added to the name and
		// the bare command mapped to the tag.
		String wide = emit(compiler, "GENERAL", option("INLINE_SIZE", "--inline_size", null, range(0, 11)));
		assertTrue(wide.contains("name=\"Name (--inline_size) [0-11]\""));
		assertTrue(wide.endsWith("\tcommand=\"--inline_size=\"\n\tvalueType=\"string\"/>\n"));
		assertEquals("INLINE_SIZE", commands(compiler).get("--inline_size"));

		// A slider gets ScaleOptionEditor with an escaped body. Only min_description is set, so
		// only "0 fast" appears as lowDescription, and the values still run up to --unroll=10.
		RangeArg slider = range(0, 10);
		slider.rangeType = "slider";
		slider.min_description = "fast";
		String scale = emit(compiler, "GENERAL", option("UNROLL", "--unroll", null, slider));
		assertTrue(scale.contains("fieldEditor=\"com.ti.ccstudio.project.ui.ScaleOptionEditor\"\n"
				+ "\tfieldEditorExtraArgument=\"&lt;body&gt;&lt;lowDescription&gt;0 fast&lt;/lowDescription&gt;&lt;/body&gt;\"\n"));
		assertTrue(scale.endsWith("\t\tcommand=\"--unroll=10\"/>\n</option>\n"));

		// OPT_FOR_SPEED is also expected to record --size_speed_goal spellings, with low_risk_size
		// for level 2 and high_risk_performance for level 5.
		emit(compiler, "GENERAL", option("OPT_FOR_SPEED", "--opt_for_speed", null, range(0, 5)));
		assertEquals("OPT_FOR_SPEED.2", commands(compiler).get("--size_speed_goal=low_risk_size"));
		assertEquals("OPT_FOR_SPEED.5", commands(compiler).get("--size_speed_goal=high_risk_performance"));
	}

	@Test
	public void oneofOption() {
		// With definitions present, CustomComboFieldEditor lists literal=definition pairs as
		// "a=first;b=second;". Because the arg is optional with default "b", the bare --flavor and
		// -f map to FLAVOR.b.
		EnumArg described = enumArg("ONEOF", "a", "b");
		described.getLiteralDefinitions().addAll(Arrays.asList("first", "second"));
		described.optional = true;
		described.defaultValue = "b";
		String xml = emit(compiler, "GENERAL", option("FLAVOR", "--flavor", "-f", described));
		assertTrue(xml.contains("\tfieldEditor=\"com.ti.ccstudio.project.ui.CustomComboFieldEditor\"\n"
				+ "\tfieldEditorExtraArgument=\"&lt;body&gt;&lt;description&gt;a=first;b=second;&lt;/description&gt;&lt;/body&gt;\"\n"
				+ "\tcommand=\"--flavor\"\n\tvalueType=\"enumerated\">\n\t<enumeratedOptionValue\n\t\tid=\"cc.FLAVOR._none\"\n"));
		assertTrue(xml.endsWith("\t\tid=\"cc.FLAVOR.b\"\n\t\tname=\"b\"\n\t\tcommand=\"--flavor=b\"/>\n</option>\n"));
		assertEquals("FLAVOR.a", commands(compiler).get("--flavor=a"));
		assertEquals("FLAVOR.a", commands(compiler).get("-fa"));
		assertEquals("FLAVOR.b", commands(compiler).get("--flavor"));
		assertEquals("FLAVOR.b", commands(compiler).get("-f"));
		assertEquals(Arrays.asList("FLAVOR._none", "FLAVOR.a", "FLAVOR.b"), generator.getOptionListing("compilerID"));

		// Without definitions no field editor is written. Since optional is false, the bare
		// --code_model is not recorded even though a default is set.
		EnumArg plain = enumArg("ONEOF", "near", "far");
		plain.defaultValue = "near";
		String code = emit(compiler, "GENERAL", option("CODE_MODEL", "--code_model", null, plain));
		assertFalse(code.contains("fieldEditor"));
		assertFalse(commands(compiler).containsKey("--code_model"));
		assertEquals("CODE_MODEL.far", commands(compiler).get("--mem_model:code=far"));

		// The test expects --mem_model:data spellings that are shifted against the literals: small
		// maps to small, large to restricted, and huge to large.
		emit(compiler, "GENERAL", option("DATA_MODEL", "--data_model", null, enumArg("ONEOF", "small", "restricted", "large")));
		assertEquals("DATA_MODEL.small", commands(compiler).get("--mem_model:data=small"));
		assertEquals("DATA_MODEL.restricted", commands(compiler).get("--mem_model:data=large"));
		assertEquals("DATA_MODEL.large", commands(compiler).get("--mem_model:data=huge"));
	}

	@Test
	public void oneofListOption() {
		// Each ONEOFLIST literal becomes its own boolean option, with id cc.SILICON.a, the literal
		// in brackets in the name, and the command --silicon=a.
		String xml = emit(compiler, "GENERAL", option("SILICON", "--silicon", "-s", enumArg("ONEOFLIST", "a", "b")));
		assertEquals("<option\n\tid=\"cc.SILICON.a\"\n\tname=\"Name (--silicon, -s) [a]\"\n\ttip=\"\"\n\tcategory=\"cat\"\n"
				+ "\tcommand=\"--silicon=a\"\n\tvalueType=\"boolean\"/>\n", xml.substring(0, xml.indexOf("<option", 1)));
		assertTrue(xml.endsWith("\tcommand=\"--silicon=b\"\n\tvalueType=\"boolean\"/>\n"));
		assertEquals("SILICON.b", commands(compiler).get("--silicon=b"));
		assertEquals("SILICON.b", commands(compiler).get("-sb"));
		assertEquals(Arrays.asList("SILICON.a", "SILICON.b"), generator.getOptionListing("compilerID"));
	}

	@Test
	public void specialEditors() {
		// CHECK_MISRA is expected as a RuleListOptionEditor with a string value. A rulelist
		// MetaData writes its data, "r1", as fieldEditorExtraArgument.
		String misra = emit(compiler, "GENERAL", option("CHECK_MISRA", "--check_misra", null, enumArg("ONEOF", "all")));
		assertTrue(misra.contains("fieldEditor=\"com.ti.ccstudio.project.ui.RuleListOptionEditor\""));
		assertTrue(misra.endsWith("valueType=\"string\"/>\n"));
		Option rules = option("RULES", "--rules", null, arg("STRING"));
		rules.metaData = new MetaData("rulelist", "r1");
		assertTrue(emit(compiler, "GENERAL", rules).contains("RuleListOptionEditor\"\n\tfieldEditorExtraArgument=\"r1\"\n"));

		// ADVICE__PERFORMANCE uses ChoiceListOptionEditor. On the compiler the values come from
		// the literals, giving all,none; on the linker, with a STRING arg, the values are
		// stdout,stderr.
		String choice = "fieldEditor=\"com.ti.ccstudio.project.ui.ChoiceListOptionEditor\"\n\tfieldEditorExtraArgument=\"command=--advice:performance; "
				+ "isEditable=true; supportsFlagMode=true; values={";
		assertTrue(emit(compiler, "GENERAL", option("ADVICE__PERFORMANCE", "--advice:performance", null, enumArg("ONEOF", "all", "none")))
				.contains(choice + "all,none};\"\n"));
		assertTrue(emit(linker, "GENERAL", option("ADVICE__PERFORMANCE", "--advice:performance", null, arg("STRING")))
				.contains(choice + "stdout,stderr};\"\n"));

		// A file-flagged NUMBER is expected to use ValueOptionEditor with
		// ValueOptionCommandGenerator. The split count checks that exactly one commandGenerator
		// attribute is written.
		Arg number = arg("NUMBER");
		number.file = true;
		String threshold = emit(compiler, "GENERAL", option("INTERRUPT_THRESHOLD", "--interrupt_threshold", null, number));
		assertTrue(threshold.contains("\tfieldEditor=\"com.ti.ccstudio.project.ui.ValueOptionEditor\"\n"
				+ "\tfieldEditorExtraArgument=\"command=--interrupt_threshold; supportsFlagMode=true;\"\n"
				+ "\tcommandGenerator=\"com.ti.common.project.core.internal.options.ValueOptionCommandGenerator\"\n"));
		assertEquals(1, threshold.split("commandGenerator=").length - 1);
	}

	@Test
	public void toolRulesInConstructor() {
		// On the compiler, ENDIAN is expected readonly with a pointer to the General page in its
		// name. On the linker, ARM_BIG_ENDIAN_MODES is readonly but ENDIAN is neither.
		String readonly = "applicabilityCalculator=\"com.ti.common.project.core.internal.options.ReadonlyOptionApplicability\"";
		String endian = emit(compiler, "GENERAL", option("ENDIAN", "--endian", null, enumArg("ONEOF", "little", "big")));
		assertTrue(endian.contains("name=\"Name [See 'General' page to edit] (--endian)\""));
		assertTrue(endian.contains(readonly));
		assertTrue(emit(linker, "GENERAL", option("ARM_BIG_ENDIAN_MODES", "--be", null, null)).contains(readonly));
		String otherTool = emit(linker, "GENERAL", option("ENDIAN", "--endian", null, null));
		assertFalse(otherTool.contains("applicabilityCalculator") || otherTool.contains("See 'General'"));

		// A command-line-only PROGRAM_LEVEL_COMPILE on the compiler gets resourceFilter="project".
		// In the PREPROC category on the compiler it gets the preprocessor applicability
		// calculator, and on the linker it emits nothing.
		Option program = option("PROGRAM_LEVEL_COMPILE", "--program_level_compile", null, null);
		program.commandLineOnly = true;
		assertTrue(emit(compiler, "GENERAL", program).contains("\tresourceFilter=\"project\"\n"));
		Option preproc = option("PREPROC_ONLY", "--preproc_only", null, null);
		preproc.commandLineOnly = true;
		assertTrue(emit(compiler, "PREPROC", preproc).contains(
				"applicabilityCalculator=\"com.ti.ccstudio.project.core.internal.options.PreprocOptionApplicabilityCalculator\""));
		assertEquals("", emit(linker, "PREPROC", preproc));
		assertFalse(emit(linker, "GENERAL", option("PROGRAM_LEVEL_COMPILE", "--plc", null, null)).contains("resourceFilter"));
	}

	@Test
	public void hiddenOptions() {
		// On the linker, a command-line-only option and the tags LINKER_HELP, POSTLINK_OPT and
		// NO_POSTLINK_ACROSS_CALLS each emit nothing, record no command, and leave
		// anyOptionsGenerated false. A plain STRICT sets it true.
		Option cloOnly = option("VERBOSE", "--verbose", null, null);
		cloOnly.commandLineOnly = true;
		for (Option o : new Option[] { cloOnly, option("LINKER_HELP", "--help", null, null),
				option("POSTLINK_OPT", "--plink", null, null), option("NO_POSTLINK_ACROSS_CALLS", "--nplac", null, null) }) {
			assertEquals("", emit(linker, "GENERAL", o));
			assertFalse(last.anyOptionsGenerated());
		}
		assertTrue(commands(linker).isEmpty());
		emit(linker, "GENERAL", option("STRICT", "--strict", null, null));
		assertTrue(last.anyOptionsGenerated());
	}

	@Test
	public void tagRenames() {
		// OPTIMIZE_LEVEL is expected to be renamed to OPT_LEVEL in ids, the map and the listing,
		// with its _none entry named "Disable". USE_HW_MPY__16 likewise becomes USE_HW_MPY.
		String xml = emit(compiler, "GENERAL", option("OPTIMIZE_LEVEL", "--opt_level", "-O", range(0, 3)));
		assertTrue(xml.contains("\tid=\"cc.OPT_LEVEL\"\n"));
		assertTrue(xml.contains("\t\tid=\"cc.OPT_LEVEL._none\"\n\t\tname=\"Disable\"\n"));
		assertEquals("OPT_LEVEL.1", commands(compiler).get("-O1"));
		emit(compiler, "GENERAL", option("USE_HW_MPY__16", "--use_hw_mpy", null, null));
		assertEquals("USE_HW_MPY", commands(compiler).get("--use_hw_mpy"));
		assertEquals(Arrays.asList("OPT_LEVEL._none", "OPT_LEVEL.0", "OPT_LEVEL.1", "OPT_LEVEL.2", "OPT_LEVEL.3", "USE_HW_MPY"),
				generator.getOptionListing("compilerID"));
	}

}
