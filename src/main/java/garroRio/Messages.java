/*
 * Maps message indices to texts with numbered argument markers. The indices that are set are 1 to
 * 6, 8, 9, 11 to 13, 16 to 22, 24 and 26 to 30; the rest stay null.
 */
package garroRio;

/**
 * The MicroUI Generator messages, by index.
 */
public final class Messages {

	/**
	 * Length 31 lets index 30 fit; unset slots such as 0, 7 and 10 remain null.
	 */
	public static String[] messages = new String[31];
	
	static {
		// The markers \0, \1 and \2 match, by position, the arguments array that garroRioMessage
		// sets; for example, index 21 takes a name, a minimum and a maximum.
		messages[1] = "Script file is not set.";
		messages[2] = "Script file '\\0' does not exist.";
		messages[3] = "Script file '\\0' is invalid.";
		messages[4] = "Script file is empty.";
		messages[5] = "Duplicate symbol name: \\0.";
		// Takes three arguments: the generator name, the character and the place named by the
		// third marker.
		messages[6] = "Custom event generator '\\0': reserved character '\\1' is not allowed in \\2";
		messages[8] = "Invalid '\\0' value: \\1";
		messages[9] = "Invalid symbol '\\0' name";
		messages[11] = "Only one display must be defined as default display";
		messages[12] = "Invalid touch display name.";
		messages[13] = "Invalid file path.";
		messages[16] = "Missing required attribute: \\0";
		messages[17] = "'\\0' folder is not set.";
		messages[18] = "'\\0' folder '\\1' does not exist.";
		messages[19] = "Maximum value of '\\0' is \\1.";
		messages[20] = "Minimum value of '\\0' is \\1.";
		messages[21] = "'\\0' must be in the interval [\\1,\\2]";
		messages[22] = "Only one '\\0' group must be defined.";
		messages[24] = "Invalid dir path: '\\0'";
		messages[26] = "Invalid array name: \\0";
		// Takes two arguments that name the two arrays; the text states the size and range rules
		// the arrays must meet.
		messages[27] = "Invalid arrays (\\0 and \\1): arrays must have the same size, number[i] must be in [0,255] and value[i] must be in [0,number[i]-1]";
		messages[28] = "Invalid custom event generator class name ('\\0')";
		messages[29] = "There is no core library in the platform (such as EDC)";
		messages[30] = "MicroUI library is not available in the JPF";
	}
	
}
