/*
 * Runs a product task end to end through Ant and checks what it prints and how it fails.
 * SampleTask adds report entries from its attribute and then hands over to the base task's
 * execute. The run helper writes a one-target build file into a temporary folder, runs it, and
 * captures standard output into printed, which each test reads after the call. The failure helper
 * expects a BuildException and returns its message. The expected helper writes an expected-errors
 * file and returns the attribute that names it.
 */
package com.fenreren.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import garroRio.garroRioMessage;

/**
 * A product task, as a caller writes it, loaded and run in Ant.
 */
public class ProductTaskTest {

	/**
	 * The caller's part: a product whose work adds the entries named by its attribute, e.g.
	 * "5,13w" adds message 5 as an error and the warning 13.
	 */
	public static class SampleTask extends ProductTask {
		private String entries = "";

		@Override
		protected ProductState newProduct() {
			// Each call returns a fresh anonymous ProductState that overrides nothing.
			return new ProductState() {
			};
		}

		public void setEntries(String entries) {
			this.entries = entries;
		}

		@Override
		public void execute() {
			for (String entry : entries.split(",")) {
				// The default empty attribute splits to a single empty string, so this check is
				// what makes a task with no entries add nothing.
				if (!entry.isEmpty()) {
					garroRioMessage message = new garroRioMessage();
					// Only the literal "13w" becomes a warning. Any other token must parse as an
					// integer: "5" sets index 5 and argument "s5", which the printed report shows
					// as "Duplicate symbol name: s5".
					if (entry.equals("13w")) {
						message.invalidFilePath(true);
					} else {
						message.messageIndex = Integer.parseInt(entry);
						message.arguments = new String[] { "s" + entry };
					}
					getProduct().getReport().addEntry("dir/sample.xml", message);
				}
			}
			// The base execute runs only after every entry is in the report, so it sees all of
			// them.
			super.execute();
		}
	}

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private String printed;

	private void run(String attributes, String nested) throws IOException {
		File build = temp.newFile();
		// sanityCheck is always on. The attributes are spliced raw into the sample tag, and nested
		// goes between its open and close tags.
		Files.writeString(build.toPath(), "<project default='g'><taskdef name='sample' classname='" + SampleTask.class.getName()
				+ "'/><target name='g'><sample sanityCheck='true' " + attributes + ">" + nested + "</sample></target></project>");
		Project project = new Project();
		project.init();
		ProjectHelper.configureProject(project, build);
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			project.executeTarget("g");
		} finally {
			// Restoring standard output in finally keeps a failed build from leaving it
			// redirected, and printed is still captured when the target throws.
			System.setOut(stdout);
			printed = out.toString();
		}
	}

	private String expected(String lines) throws IOException {
		File file = temp.newFile();
		Files.writeString(file.toPath(), lines);
		// The path sits between the first quote and the final character, which the malformed-line
		// test relies on to recover it.
		return "expectedErrorsFilename='" + file + "'";
	}

	private String failure(String attributes, String nested) throws IOException {
		try {
			run(attributes, nested);
		} catch (BuildException e) {
			return e.getMessage();
		}
		// This is reached only when the build did not throw; the return only satisfies the
		// compiler.
		fail(attributes);
		return null;
	}

	@Test
	public void fatalEntryPrintsTheReportAndFails() throws IOException {
		// Entries are printed in the order they were added and numbered from 1, so "13w,5" prints
		// the warning as 1 and the error as 2.
		assertEquals("Terminated with errors", failure("entries='13w,5'", ""));
		assertTrue(printed, printed.startsWith("1 : MICROUI COMPILER WARNING :" + System.lineSeparator() + "[M13] - Invalid file path."));
		assertTrue(printed, printed.contains("2 : MICROUI COMPILER ERROR :" + System.lineSeparator() + "[M5] - Duplicate symbol name: s5."));
	}

	@Test
	public void noEntryOrOnlyWarningsPass() throws IOException {
		run("", "");
		assertEquals("", printed);
		run("entries='13w'", "");
		assertTrue(printed, printed.contains("[M13]"));
	}

	@Test
	public void expectedErrorsFileThatListsTheReportPasses() throws IOException {
		// The file mixes a comment line, a blank line and a row with a blank name and empty
		// description, and the test expects all of it to be accepted.
		run("entries='5,9' " + expected("# name,kind,description\n\nsample.xml,5,Duplicate symbol\n ,9,\n"), "");
		// the check alone decides: nothing is printed
		assertEquals("", printed);
	}

	@Test
	public void expectedErrorsFileThatDoesNotListTheReportFails() throws IOException {
		// Each case fails on a different mismatch: an expected entry the report lacks, a reported
		// entry the file lacks, a wrong file name, and a wrong description.
		assertTrue(failure("entries='5' " + expected("sample.xml,5,Duplicate symbol\nsample.xml,9,x\n"), "").contains("9"));
		assertTrue(failure("entries='5,9' " + expected("sample.xml,5,\n"), "").contains("s9"));
		assertTrue(failure("entries='5' " + expected("other.xml,5,\n"), "").contains("other.xml"));
		assertTrue(failure("entries='5' " + expected("sample.xml,5,s6\n"), "").contains("s6"));
		// an expected error that is only a warning still has to be listed
		assertTrue(failure("entries='13w' " + expected(""), "").contains("[M13]"));
	}

	@Test
	public void malformedLineFailsWithFileLineAndCause() throws IOException {
		String[][] cases = {
				{ "# comment\n\nsample.xml,5\n", "at line 3: expected 3 fields but found 2" },
				{ "sample.xml,5,a,b\n", "at line 1: expected 3 fields but found 4" },
				{ "sample.xml, 5,x\n", "at line 1: kind is not an integer ( 5)" },
		};
		for (String[] c : cases) {
			String attribute = expected(c[0]);
			String message = failure(attribute, "");
			String file = attribute.substring(attribute.indexOf('\'') + 1, attribute.length() - 1);
			assertEquals("Could not read expected errors filename " + file + " " + c[1], message);
		}
		// A file that does not exist fails with the same message prefix.
		assertTrue(failure("expectedErrorsFilename='" + temp.getRoot() + "/none.txt'", "").startsWith("Could not read expected errors filename"));
	}

	@Test
	public void nestedContainerRequiresNoError() throws IOException {
		// With the nested container, warnings alone still pass, while an error fails and names its
		// argument.
		run("entries='13w'", "<errorTaskContainer/>");
		assertTrue(failure("entries='5'", "<errorTaskContainer/>").contains("s5"));
	}
}
