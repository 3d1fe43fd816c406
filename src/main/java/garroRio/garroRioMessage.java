package garroRio;

/**
 * Error raised by the MicroUI Generator.
 *
 */
public final class garroRioMessage extends LocatedMessageException {

	/**
	 * False unless invalidFilePath sets it, so every other message reports as an error.
	 */
	private boolean warning;
	
	/**
	 * Creates an MicroUI Generator error.
	 * @param context the context the error comes from.
	 */
	public garroRioMessage(Context context) {
		super(context);
	}

	/**
	 * Creates an MicroUI Generator error which is not related to a specific file.
	 */
	public garroRioMessage() {
		// Position -1, -1 marks an error with no file location.
		super(-1, -1);
	}

	/**
	 * Gets the messages for the MicroUI Generator.
	 */
	@Override
	public final String[] getMessages() {
		return Messages.messages;
	}

	/**
	 * The header for an MicroUI Generator.
	 */
	@Override
	public final String getHeader() {
		// The header follows the warning flag, so it always agrees with isWarning and isError.
		if (warning) {
			return "MICROUI COMPILER WARNING";
		} else {
			return "MICROUI COMPILER ERROR";
		}
	}

	/**
	 * @return <code>true</code> if the message is a warning.
	 */
	@Override
	public final boolean isWarning() {
		return warning;
	}

	/**
	 * @return <code>true</code> if the message is an error.
	 */
	@Override
	public final boolean isError() {
		return !warning;
	}

	/**
	 * Each builder sets the message index and its arguments, then returns this so the call can be
	 * chained or thrown.
	 */
	public final MessageException duplicateSymbol(char[] symbolName) {
		this.messageIndex = 5;
		this.arguments = new String[] {
				new String(symbolName)
		};
		return this;
	}

	/**
	 * Uses message 8, which takes two arguments: the name and the invalid value.
	 */
	public final MessageException invalidValue(char[] name, String value) {
		this.messageIndex = 8;
		this.arguments = new String[] {
				new String(name),
				value
		};
		return this;
	}

	public final MessageException invalidSymbolName(char[] name) {
		messageIndex = 9;
		arguments = new String[] {
				new String(name)
		};
		return this;
	}

	public final MessageException folderNotFound(String folderName, String path) {
		messageIndex = 18;
		arguments = new String[] {
				folderName,
				path
		};
		return this;
	}

	/**
	 * For example, a name "x" with 0 and 255 gives "'x' must be in the interval [0,255]".
	 */
	public final MessageException outOfInterval(char[] name, int minimum, int maximum) {
		messageIndex = 21;
		arguments = new String[] {
				new String(name),
				Integer.toString(minimum),
				Integer.toString(maximum)
		};
		return this;
	}

	public final MessageException minimumValue(char[] name, int value) {
		messageIndex = 20;
		arguments = new String[] {
				new String(name),
				Integer.toString(value)
		};
		return this;
	}

	public final MessageException maximumValue(char[] name, int value) {
		messageIndex = 19;
		arguments = new String[] {
				new String(name),
				Integer.toString(value)
		};
		return this;
	}

	public final MessageException singleGroupRequired(char[] name) {
		messageIndex = 22;
		arguments = new String[] {
				new String(name)
		};
		return this;
	}

	/**
	 * Message 13 takes no arguments, so only the index and the warning flag are set; this is the
	 * only place that flag can become true.
	 */
	public final MessageException invalidFilePath(boolean warning) {
		messageIndex = 13;
		this.warning = warning;
		return this;
	}

	public final MessageException invalidArrayName(char[] name) {
		messageIndex = 26;
		this.arguments = new String[] {
				new String(name)
		};
		return this;
	}

	public final MessageException invalidCustomEventGenerator(char[] className) {
		messageIndex = 28;
		this.arguments = new String[] {
				new String(className)
		};
		return this;
	}
	
}
