package garroRio;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;

/**
 * Checks a report against the errors a test expects.
 */
public class ErrorTaskContainer {

	/**
	 * <code>true</code> when the report must hold exactly the expected entries; otherwise it must
	 * hold no error.
	 */
	public boolean expectErrors;

	private final List<ErrorDescription> descriptions = new ArrayList<ErrorDescription>();

	public void add(ErrorDescription description) {
		descriptions.add(description);
	}

	/**
	 * Throws a {@link BuildException} naming the first description or entry that is not matched.
	 */
	public void check(garroRioEntryHandler report) {
		if (!expectErrors) {
			MessageException fatal = report.findFatal();
			if (fatal != null) {
				throw new BuildException("Unexpected error: " + fatal.getMessage());
			}
			return;
		}
		for (ErrorDescription description : descriptions) {
			int i = report.lastIndex + 1;
			while (--i >= 0 && !matches(description, report.entries[i], report.names[i])) {
			}
			if (i < 0) {
				throw new BuildException("Expected error not reported: " + description.name + "," + description.kind + "," + description.description);
			}
		}
		for (int i = 0; i <= report.lastIndex; i++) {
			MessageException entry = report.entries[i];
			boolean matched = false;
			for (ErrorDescription description : descriptions) {
				matched |= matches(description, entry, report.names[i]);
			}
			if (!matched) {
				throw new BuildException("Unexpected error: " + entry.getMessage() + (report.names[i] == null ? "" : " in " + report.names[i]));
			}
		}
	}

	private static boolean matches(ErrorDescription description, MessageException entry, String sourceName) {
		return entry.messageIndex == description.kind
				&& (description.name == null || (sourceName != null && sourceName.endsWith(description.name)))
				&& (description.description == null || entry.getMessage().contains(description.description));
	}
}
