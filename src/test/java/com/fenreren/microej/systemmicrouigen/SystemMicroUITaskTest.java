/*
 * Runs the task end to end inside Ant. Each test builds a Project from a build file, either the
 * example's or one written into a temporary folder, captures System.out while the default target
 * runs, then checks the printed report, the files under out, and whatever throwable reached the
 * default uncaught-exception handler. setUp installs a handler that records that throwable in
 * uncaught, and tearDown puts the old one back, so a failed task shows up as a value to assert on.
 * run writes microui.xml and a one-target build.xml around the given task attributes and nested
 * elements.
 */
package com.fenreren.microej.systemmicrouigen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the task in Ant: the example's build.xml for the six files, small build files for the
 * rules and the error report.
 */
public class SystemMicroUITaskTest {

	/**
	 * The report lines end with the platform separator, while the dump, the font list and the
	 * source excerpt under a location use a bare "\n", so expected strings mix NL and "\n".
	 */
	private static final String NL = System.lineSeparator();

	/**
	 * Gives each test a fresh root, so the microui.xml and build.xml that run rewrites never carry
	 * over between tests.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The output root that assertions count entries in; outputThatCannotBeWrittenIsAnError swaps
	 * in a new folder for each case so every count starts from empty.
	 */
	private File out;
	/**
	 * The last throwable handed to the default handler; looping tests reset it to null before each
	 * run so a failure from an earlier case cannot satisfy a later assertion.
	 */
	private Throwable uncaught;
	/**
	 * Kept so tearDown can restore the handler for later tests in the same JVM, even when a test
	 * has set it to null.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	@Before
	public void setUp() throws IOException {
		out = temp.newFolder("out");
		// Must be read before the handler is replaced, or tearDown would restore the test's own
		// lambda.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		// the task hands its failures to this handler
		Thread.setDefaultUncaughtExceptionHandler((thread, t) -> uncaught = t);
	}

	@After
	public void tearDown() {
		// Runs after every test, including the one that sets the handler to null mid-test.
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
	}

	/**
	 * Runs the default target of a build file and returns what it printed.
	 */
	private String runBuild(File buildFile, String outProperty) {
		Project project = new Project();
		// Project.init loads Ant's core task and type definitions; taskdef in the build files adds
		// the task under test on top of them.
		project.init();
		// surefire's basedir system property would otherwise hide the build file's folder
		project.setBasedir(buildFile.getAbsoluteFile().getParent());
		// A user property cannot be overridden by the build file, so an out given here wins over
		// any default the example build file may set.
		if (outProperty != null) {
			project.setUserProperty("out", outProperty);
		}
		ProjectHelper.configureProject(project, buildFile);
		// The task prints its report to System.out, so stdout is swapped for an autoflushing
		// buffer during the target.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			project.executeTarget(project.getDefaultTarget());
		} finally {
			System.setOut(stdout);
		}
		return printed.toString();
	}

	private String runExample() {
		// A relative path, resolved against the directory the tests are started from.
		return runBuild(new File("example/build.xml"), out.getAbsolutePath());
	}

	/**
	 * Writes microui.xml and a build file whose task has the given attributes, and runs it.
	 */
	private String run(String microui, String attributes) throws IOException {
		return run(microui, attributes, "");
	}

	private String run(String microui, String attributes, String nested) throws IOException {
		// The script path is written into the build file inside double quotes, so callers write
		// their attributes with single quotes.
		File script = new File(temp.getRoot(), "microui.xml");
		Files.writeString(script.toPath(), microui);
		File build = new File(temp.getRoot(), "build.xml");
		Files.writeString(build.toPath(), "<project default=\"g\" basedir=\".\">"
				+ "<taskdef name=\"systemmicroui\" classname=\"" + SystemMicroUITask.class.getName() + "\"/>"
				+ "<target name=\"g\"><systemmicroui script=\"" + script.getAbsolutePath() + "\" " + attributes + ">" + nested + "</systemmicroui></target>"
				+ "</project>");
		// No out property: these build files name their output folders through the attributes
		// instead.
		return runBuild(build, null);
	}

	/**
	 * Maps each output attribute to a one-letter subfolder, for example javaLibOutputDir to out/j
	 * and bonOutputDir to out/b; the tests later read j/systemmicroui.properties,
	 * b/microui.constants.list and f/microui.fonts.list from them.
	 */
	private String allOutputs() {
		return "javaLibOutputDir='" + out + "/j' frontPanelExtensionOutputDir='" + out + "/p' linkOutputDir='" + out
				+ "/l' includeOutputDir='" + out + "/i' bonOutputDir='" + out + "/b' fontListOutputDir='" + out + "/f'";
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		try (FileReader reader = new FileReader(file)) {
			// Properties.load applies properties-file unescaping but does not expand ${...}, so
			// such text is compared literally.
			properties.load(reader);
		}
		return properties;
	}

	private String read(String path) throws IOException {
		// Reads the whole file so line endings and any trailing newline are compared exactly.
		return Files.readString(new File(out, path).toPath());
	}

	@Test
	public void exampleWritesJavaLibsProperties() throws IOException {
		runExample();
		Properties p = load(new File(out, "javalibs/systemmicroui.properties"));
		assertEquals("true", p.getProperty("ej.microui.display.present"));
		assertEquals("7", p.getProperty("com.microej.library.microui.pump.priority"));
		// Six generators are declared, and each data value starts with that generator's id and a
		// colon, matching the ids 0 to 5 in the link file.
		assertEquals("6", p.getProperty("ej.microui.eventgen.count"));
		assertEquals("0", p.getProperty("ej.microui.command.data"));
		assertEquals("1:3", p.getProperty("ej.microui.buttons.data"));
		assertEquals("2:480,272,0", p.getProperty("ej.microui.pointer.data"));
		assertEquals("3", p.getProperty("ej.microui.touch.data"));
		assertEquals("4:3,2|2,0", p.getProperty("ej.microui.states.data"));
		assertEquals("5:com.example.CustomGenerator,speed=fast", p.getProperty("ej.microui.generic.data"));
		assertEquals("true", p.getProperty("ej.microui.generic.present"));
		// The example runs without any failure reaching the handler.
		assertNull(uncaught);
	}

	@Test
	public void exampleWritesFrontPanelProperties() throws IOException {
		runExample();
		Properties p = load(new File(out, "frontpanel/microui.properties"));
		// One entry per event generator, keyed by the same names the link symbols end with.
		assertEquals(6, p.size());
		assertEquals("0", p.getProperty("COMMANDS"));
		assertEquals("3", p.getProperty("TOUCH"));
		assertEquals("5", p.getProperty("CUSTOM"));
	}

	@Test
	public void exampleWritesLinkFile() throws IOException {
		runExample();
		// The position in this array is the expected id: COMMANDS is 0 and CUSTOM is 5, each line
		// tab-indented, NL between lines and no trailing newline.
		String[] names = { "COMMANDS", "BUTTONS", "POINTER", "TOUCH", "STATES", "CUSTOM" };
		StringBuilder expected = new StringBuilder("<lscFragment>");
		for (int i = 0; i < names.length; i++) {
			expected.append(NL).append("\t<defSymbol name=\"MICROUI_EVENTGEN_").append(names[i]).append("\" value=\"").append(i).append("\"/>");
		}
		expected.append(NL).append("</lscFragment>");
		assertEquals(expected.toString(), read("link/systemmicroui.lscf"));
	}

	@Test
	public void exampleWritesIncludeHeader() throws IOException {
		runExample();
		// The trailing space after the guard name and the final "" (which adds a closing NL) are
		// both part of the exact expected text.
		String expected = String.join(NL, "#ifndef _microui_constants_", "#define _microui_constants_ ", "#ifdef __cplusplus",
				"\textern \"C\" {", "#endif", "#define _MICROUI_EVENTGEN_DISABLED_ 0xff", "#define MICROUI_EVENTGEN_COMMANDS 0",
				"#define MICROUI_EVENTGEN_BUTTONS 1", "#define MICROUI_EVENTGEN_POINTER 2", "#define MICROUI_EVENTGEN_TOUCH 3",
				"#define MICROUI_EVENTGEN_STATES 4", "#define MICROUI_EVENTGEN_CUSTOM 5", "#ifdef __cplusplus", "\t}", "#endif",
				"#endif", "");
		assertEquals(expected, read("include/microui_constants.h"));
	}

	@Test
	public void exampleWritesConstantsList() throws IOException {
		runExample();
		Properties p = load(new File(out, "constants/microui.constants.list"));
		assertEquals("/resources/fonts/example.ejf_raw:", p.getProperty("ej.microui.system.fonts"));
		assertEquals("com.example.CustomGenerator", p.getProperty("microui.eventgen"));
	}

	@Test
	public void exampleWritesFontListAndCopiesFonts() throws IOException {
		runExample();
		// A literal "\n" here, not NL, so the font list ends its lines the same way on every
		// platform.
		assertEquals("example.ejf:0x21-0x7e;LATIN(0-2);\n", read("fonts/microui.fonts.list"));
		// The font file is copied byte for byte into the fonts folder.
		assertArrayEquals(Files.readAllBytes(new File("example/fonts/example.ejf").toPath()),
				Files.readAllBytes(new File(out, "fonts/example.ejf").toPath()));
	}

	@Test
	public void outputsFollowTheInput() throws IOException {
		// The font lives only in this folder, which reaches the task through the nested buildPath
		// element.
		File fontDir = temp.newFolder("fontdir");
		Files.writeString(new File(fontDir, "a.ejf").toPath(), "A");
		// Only three output folders are set, and javaLibOutputDir points under a not-yet-existing
		// new folder.
		run("<microui><eventgenerators priority='3'><buttons name='B'/>"
				+ "<eventgenerator name='G1' class='a.One'/><eventgenerator name='G2' class='a.Two'>"
				+ "<property name='k1' value='v1'/><property name='k2' value='v2'/></eventgenerator>"
				+ "<states name='S' numbers='N'/></eventgenerators>"
				+ "<array name='N'><elem value='4'/><elem value='5'/></array>"
				+ "<fonts><font file='a.ejf'/></fonts></microui>",
				"javaLibOutputDir='" + out + "/new/j' bonOutputDir='" + out + "/b' fontListOutputDir='" + out + "/f'",
				"<buildPath path='" + fontDir + "'/>");
		// no display: the pump keeps its own priority
		Properties javaLibs = load(new File(out, "new/j/systemmicroui.properties"));
		assertEquals("false", javaLibs.getProperty("ej.microui.display.present"));
		assertEquals("3", javaLibs.getProperty("com.microej.library.microui.pump.priority"));
		// Buttons was declared first and gets id 0; G1, G2 and S follow with ids 1, 2 and 3 in
		// declaration order across kinds.
		assertEquals("0:0", javaLibs.getProperty("ej.microui.buttons.data"));
		assertEquals("false", javaLibs.getProperty("ej.microui.pointer.present"));
		assertEquals("", javaLibs.getProperty("ej.microui.pointer.data"));
		// Generators are separated by ';' and each property follows its class after ','; k2 is
		// expected before k1, the reverse of the XML.
		assertEquals("1:a.One;2:a.Two,k2=v2,k1=v1", javaLibs.getProperty("ej.microui.generic.data"));
		assertEquals("3:4,5", javaLibs.getProperty("ej.microui.states.data"));
		assertEquals("a.One${path.separator}a.Two", load(new File(out, "b/microui.constants.list")).getProperty("microui.eventgen"));
		// a font with no range, found in the build path
		assertEquals("a.ejf:\n", read("f/microui.fonts.list"));
		// unset folders skip their files
		assertEquals(3, out.list().length);
	}

	@Test
	public void taskErrorsAreReportedAndStopTheBuild() throws IOException {
		File build = new File(temp.getRoot(), "build.xml");
		Files.writeString(build.toPath(), "<project default='g'><taskdef name='s' classname='" + SystemMicroUITask.class.getName()
				+ "'/><target name='g'><s/></target></project>");
		// The task has no script attribute; the report is printed and runBuild still returns,
		// because the failure goes to the handler instead of out of executeTarget.
		assertEquals("1 : MICROUI COMPILER ERROR :" + NL + "[M1] - Script file is not set." + NL + NL, runBuild(build, null));
		assertTrue(uncaught instanceof BuildException);
		assertEquals("Ends with errors.", uncaught.getMessage());

		String missing = new File(temp.getRoot(), "missing.xml").getAbsolutePath();
		Files.writeString(build.toPath(), "<project default='g'><taskdef name='s' classname='" + SystemMicroUITask.class.getName()
				+ "'/><target name='g'><s script='" + missing + "'/></target></project>");
		assertTrue(runBuild(build, null).contains("[M2] - Script file '" + missing + "' does not exist."));

		// An empty script file is reported with its location and leaves the output root empty.
		String printed = run("", allOutputs());
		assertTrue(printed, printed.contains("[M4] - Script file is empty." + NL + "(in "));
		assertEquals(0, out.list().length);

		// with no default handler, as in plain Ant, the failure leaves the task
		Thread.setDefaultUncaughtExceptionHandler(null);
		try {
			run("", allOutputs());
			fail();
		} catch (BuildException e) {
			assertEquals("Ends with errors.", e.getMessage());
		}
	}

	@Test
	public void outputThatCannotBeWrittenIsAnError() throws IOException {
		// The font is written into the temporary root that also holds microui.xml; no buildPath is
		// given.
		Files.writeString(new File(temp.getRoot(), "a.ejf").toPath(), "A");
		// a folder where the properties, the link file and the font copy go
		for (String blocked : new String[] { "j/systemmicroui.properties", "l/systemmicroui.lscf", "f/a.ejf" }) {
			out = temp.newFolder();
			// Making a directory at the exact path where a file should be written forces that
			// write to fail.
			new File(out, blocked).mkdirs();
			uncaught = null;
			String printed = run("<microui><fonts><font file='a.ejf'/></fonts></microui>", allOutputs());
			// Unlike a missing font, an output that cannot be written is an M13 error rather than
			// a warning.
			assertTrue(printed, printed.startsWith("1 : MICROUI COMPILER ERROR :" + NL + "[M13] - Invalid file path."));
			assertTrue(blocked, uncaught instanceof BuildException);
		}
	}

	@Test
	public void parserChecksReportTheirMessages() throws IOException {
		// Each case is a fragment wrapped in microui elements and the start of the report it must
		// produce; every case must also reach the handler and leave out empty.
		String[][] cases = {
				{ "<display name='A'/><eventgenerators><command name='A'/></eventgenerators>", "[M5] - Duplicate symbol name: A." },
				{ "<display name='D' default='yes'/>", "[M8] - Invalid 'default' value: yes" },
				{ "<display name='D' priority='x'/>", "[M8] - Invalid 'priority' value: x" },
				{ "<display name='1D'/>", "[M9] - Invalid symbol 'display' name" },
				{ "<display name='D' priority='11'/>", "[M21] - 'priority' must be in the interval [1,10]" },
				{ "<eventgenerators><pointer name='P' width='0' height='1'/></eventgenerators>", "[M21] - 'width' must be in the interval [1,65535]" },
				{ "<eventgenerators><buttons name='B' extended='-1'/></eventgenerators>", "[M20] - Minimum value of 'extended' is 0." },
				{ "<display name='D' default='true'/><display name='E' default='true'/>", "[M11] - Only one display must be defined as default display" },
				{ "<eventgenerators><touch name='T' display='X'/></eventgenerators>", "[M12] - Invalid touch display name." },
				{ "<eventgenerators><states name='S' numbers='N'/></eventgenerators>", "[M26] - Invalid array name: N" },
				{ "<eventgenerators><states name='S' numbers='N' values='V'/></eventgenerators><array name='N'><elem value='2'/></array><array name='V'><elem value='2'/></array>",
						"[M27] - Invalid arrays (N and V)" },
				{ "<array name='N'><elem value='256'/></array>", "[M21] - 'elem' must be in the interval [0,255]" },
				{ "<eventgenerators><eventgenerator name='G' class='a..B'/></eventgenerators>", "[M28] - Invalid custom event generator class name ('a..B')" },
				{ "<eventgenerators><eventgenerator name='G' class='a.B'><property name='k' value='a|b'/></eventgenerator></eventgenerators>",
						"[M6] - Custom event generator 'G': reserved character '|' is not allowed in the value of property 'k'" },
				{ "<eventgenerators/><eventgenerators/>", "[M22] - Only one 'eventgenerators' group must be defined." },
		};
		for (String[] c : cases) {
			uncaught = null;
			String printed = run("<microui>" + c[0] + "</microui>", allOutputs());
			assertTrue(printed, printed.startsWith("1 : MICROUI COMPILER ERROR :" + NL + c[1]));
			assertTrue(c[1], uncaught instanceof BuildException);
			assertEquals(c[1], 0, out.list().length);
		}
	}

	@Test
	public void reportShowsTheSourceLineUnderlined() throws IOException {
		String script = new File(temp.getRoot(), "microui.xml").getAbsolutePath();
		// Columns are: script, report header, message, location, the offending source line, and
		// the caret line. For example, in the first case the 11 characters of "  <display " come
		// before the carets, and the 7 carets cover nam="D".
		String[][] cases = {
				{ "<microui>\n  <display nam=\"D\"/>\n</microui>", "1 : Xml Analyser Error :", "[M8] - Unknown xml attribute", "(line 2 of " + script + ")",
						"  <display nam=\"D\"/>", "           ^^^^^^^" },
				{ "<microui>\r\n  <display name=\"D\"></displayx>\r\n</microui>", "1 : Xml Analyser Error :", "[M3] - Expected end of element display",
						"(line 2 of " + script + ")", "  <display name=\"D\"></displayx>", "                      ^^^^^^^^" },
				{ "<microui>\n<display name=\"D\" priority=5/></microui>", "1 : Xml Scanner Error :", "[M0] - Expected \"", "(line 2 of " + script + ")",
						"<display name=\"D\" priority=5/></microui>", "                           ^" },
				{ "text<microui/>", "1 : Xml Parser Error :", "Expecting :\tStartElementName", "(line 1 of " + script + ")", "text<microui/>", "^^^^" },
				{ "<microui>\n\t<display name=\"D\" priority=\"0\"/>\n</microui>", "1 : MICROUI COMPILER ERROR :",
						"[M21] - 'priority' must be in the interval [1,10]", "(line 2 of " + script + ")", "\t<display name=\"D\" priority=\"0\"/>",
						"\t ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^" },
		};
		for (String[] c : cases) {
			// Header, message and location are joined with NL, but the location, source line and
			// caret line are joined with "\n"; the second case shows the source line printed
			// without its "\r".
			String expected = String.join(NL, c[1], c[2], c[3] + "\n" + c[4] + "\n" + c[5]) + NL;
			assertEquals(expected, run(c[0], allOutputs()));
		}
	}

	@Test
	public void missingFontIsOnlyAWarning() throws IOException {
		// The missing font is only a warning: nothing reaches the handler and the other outputs
		// are still written.
		String printed = run("<microui><fonts><font file='none.ejf'/></fonts><display name='D'/></microui>", allOutputs());
		assertTrue(printed, printed.contains("1 : MICROUI COMPILER WARNING :" + NL + "[M13] - Invalid file path."));
		assertNull(uncaught);
		assertEquals("true", load(new File(out, "j/systemmicroui.properties")).getProperty("ej.microui.display.present"));
		// no font, so no font list
		assertFalse(new File(out, "f/microui.fonts.list").exists());
	}

	@Test
	public void verboseEightDumpsAndNineAlsoPrintsEmptyElements() throws IOException {
		String xml = "<microui><display name='D'/><eventgenerators><touch name='T' display='D'/></eventgenerators></microui>";
		// Display D and touch T are both dumped with id 0; the dump uses "\n" and one tab per
		// nesting level, with a single NL after it.
		String dump = "System MicroUI file: " + new File(temp.getRoot(), "microui.xml") + "\n\tDisplay\n\t\tname = D\n\t\tid = 0\n"
				+ "\t\tpriority = 5\n\t\tdefault = true\n\tEvent generators\n\t\tTouch\n\t\t\tname = T\n\t\t\tid = 0\n\t\t\tdisplay = D\n";
		assertEquals(dump + NL, run(xml, "verbose='8'"));
		assertEquals("SystemMicroUIParser.generateXmlEmptyElement() <display name=\"D\"/>" + NL
				+ "SystemMicroUIParser.generateXmlEmptyElement() <touch name=\"T\" display=\"D\"/>" + NL + dump + NL, run(xml, "verbose='9'"));
		// Below verbose 8 nothing is printed for a valid script.
		assertEquals("", run(xml, "verbose='7'"));
	}
}
