/*
 * Builds three sample compiler options and runs an OptionGeneratorDelegate on each of them: a bare
 * switch, a switch taking a string, and an optional ONEOF level. It then prints the text the
 * shared Generator collected, followed by that generator's command map and option listing for the
 * tool. All three delegates get the same Generator, tool and category, so everything printed at
 * the end covers the options in loop order.
 */
import com.ti.ccstudio.builddefinitions.generator.internal.CategoryGeneratorDelegate;
import com.ti.ccstudio.builddefinitions.generator.internal.Generator;
import com.ti.ccstudio.builddefinitions.generator.internal.OptionGeneratorDelegate;
import com.ti.ccstudio.builddefinitions.generator.internal.ToolGeneratorDelegate;
import com.ti.ccstudio.builddefinitions.generator.internal.model.AObject;
import com.ti.ccstudio.builddefinitions.generator.internal.model.Arg;
import com.ti.ccstudio.builddefinitions.generator.internal.model.EnumArg;
import com.ti.ccstudio.builddefinitions.generator.internal.model.Option;
import com.ti.ccstudio.builddefinitions.generator.internal.model.OptionReference;

/**
 * Plays the generator's caller: builds a few compiler options and prints what the option delegate
 * emits and records for them.
 * Run after the build: java -cp target/classes examples/GenerateOptions.java
 */
public class GenerateOptions {

	public static void main(String[] args) {
		Generator generator = new Generator();
		ToolGeneratorDelegate tool = new ToolGeneratorDelegate("compilerID", "com.example.compiler");
		CategoryGeneratorDelegate category = new CategoryGeneratorDelegate(tool, "GENERAL", "com.example.compiler.category.general");
		// The reference's parent category is a bare AObject whose tag repeats the category
		// delegate's tag "GENERAL".
		AObject categoryModel = new AObject();
		categoryModel.tag = "GENERAL";

		Option symbolicDebug = new Option();
		symbolicDebug.tag = "SYMDEBUG";
		symbolicDebug.name = "Full symbolic debug";
		symbolicDebug.command = "--symdebug:dwarf";
		symbolicDebug.alias = "-g";
		symbolicDebug.description = "Generates debug information";

		Option define = new Option();
		define.tag = "DEFINE";
		define.name = "Pre-define NAME";
		define.command = "--define";
		define.alias = "-D";
		// A non-null arg makes generateFullCommand give "--define=". With arg left null, as for
		// symbolicDebug, the switch stays bare, "--symdebug:dwarf".
		define.arg = new Arg();
		define.arg.type = "STRING";

		Option optLevel = new Option();
		optLevel.tag = "OPT_LEVEL";
		optLevel.name = "Optimization level";
		optLevel.command = "--opt_level";
		optLevel.alias = "-O";
		// Literals and definitions are paired by index, so the adds must stay in step: "off" goes
		// with "No optimization" and "2" with "Local and global optimization".
		EnumArg levels = new EnumArg();
		levels.type = "ONEOF";
		levels.optional = true;
		levels.defaultValue = "2";
		levels.getLiterals().add("off");
		levels.getLiterals().add("2");
		levels.getLiteralDefinitions().add("No optimization");
		levels.getLiteralDefinitions().add("Local and global optimization");
		optLevel.arg = levels;

		for (Option option : new Option[] { symbolicDebug, define, optLevel }) {
			OptionReference ref = new OptionReference();
			ref.option = option;
			ref.parentCategory = categoryModel;
			// Each option gets a fresh reference and a fresh delegate, and "\t" is passed as the
			// tab.
			new OptionGeneratorDelegate(ref, category, generator, "\t").run();
		}

		System.out.print(generator.getOutput());
		System.out.println("Command map of " + tool.id + ":");
		// The command map is looked up by tool.id and the listing by tool.tag. Either getter
		// creates an empty record on first lookup, so a mismatched key prints an empty map or list
		// instead of failing.
		System.out.println(generator.getOptionCommandMap(tool.id));
		System.out.println("Option listing of " + tool.tag + ":");
		System.out.println(generator.getOptionListing(tool.tag));
	}

}
