package garroRio;

/**
 * Root exception used to display formatted messages.
 */
public abstract class MessageException extends RuntimeException {
	
	/**
	 * No argument.
	 */
	private static final String[] EMPTY_ARGUMENTS = new String[] {};

	/**
	 * The message index related to the exception.
	 */
	public int messageIndex;

	/**
	 * The message arguments.
	 */
	public String[] arguments;

	/**
	 * Creates a new {@link MessageException}.
	 */
	public MessageException() {
		// One shared empty array is the default. Any \N token then formats as "??" until arguments
		// are set.
		this.arguments = EMPTY_ARGUMENTS;
	}

	/**
	 * Returns the formatted message of this exception.
	 * 
	 * @return the formatted message.
	 */
	public String getMessage() {
		// messageIndex defaults to 0, so an exception that never sets it formats the first
		// message.
		return formatMessage(this.messageIndex, this.arguments, getMessages());
	}

	/**
	 * Returns all exception messages.
	 * 
	 * @return all exception messages.
	 */
	public abstract String[] getMessages();

	/**
	 * Indicates if the exception is an error.
	 * 
	 * @return <code>true</code> if the exception is an error, <code>false</code>
	 *         otherwise.
	 */
	public boolean isError() {
		return true;
	}

	/**
	 * Indicates if the exception is a warning.
	 * 
	 * @return <code>true</code> if the exception is a warning, <code>false</code>
	 *         otherwise.
	 */
	public boolean isWarning() {
		return false;
	}

	/**
	 * Returns the log header.
	 * 
	 * @return the log header.
	 */
	public String getHeader() {
		String fileName = null;
		return (fileName == null ? "" : fileName + " ") + (isWarning() ? "WARNING" : "ERROR"); //$NON-NLS-1$
	}

	/**
	 * Returns the current processed file name.
	 * 
	 * @return the current processed file name.
	 */
	protected static String getFileName() {
		return null;
	}

	/**
	 * If initialized, returns the line at which the exception occurred.
	 * 
	 * @return the line at which the exception occurred, -1 otherwise.
	 */
	public int getLine() {
		return -1;
	}

	/**
	 * If initialized, returns the column at which the exception occurred.
	 * 
	 * @return the column at which the exception occurred, -1 otherwise.
	 */
	public int getColumn() {
		return -1;
	}

	/**
	 * Replaces in the given message the \i tokens by the ith passed in parameters
	 * 
	 * @param messageIndex
	 *            the message index.
	 * @param arguments
	 *            the array of string arguments to be replaced in the constant
	 *            string.
	 * @param messages
	 *            messages to choose messages from
	 * @return the requested message with embedded substitutions from the passed
	 *         in parameters.
	 */
	private static String formatMessage(int messageIndex, String[] arguments, String[] messages) {
		char[] message;
		try {
			// An index outside the table returns "--error--" instead of throwing.
			message = messages[messageIndex].toCharArray();
		} catch (ArrayIndexOutOfBoundsException e) {
			return "--error--"; //$NON-NLS-1$
		}

		int length = message.length;
		int i = 0;
		while (i < length) {
			if (message[i] != '\\') {
				i++;
				continue;
			}
			int replacement;
			try {
				// Only the one character after the backslash is read, so \0 to \9 are the only
				// valid tokens. A non-digit maps to 999999, which misses the arguments and becomes
				// "??".
				String s = new String(new char[] { message[i + 1] });
				replacement = Integer.parseInt(s);
			} catch (NumberFormatException e) {
				replacement = 999999;
			}

			char[] replacementValue;
			try {
				replacementValue = arguments[replacement].toCharArray();
			} catch (ArrayIndexOutOfBoundsException e) {
				replacementValue = new char[] { '?', '?' };
			}
			int replacementLength = replacementValue.length;

			// The two-character token is replaced by the argument text. For example, "a\0b" with
			// argument "xy" gives length 4 - 2 + 2 = 4, producing "axyb".
			char[] tmp = new char[length - 2 + replacementLength];
			System.arraycopy(message, 0, tmp, 0, i);
			System.arraycopy(replacementValue, 0, tmp, i, replacementLength);
			System.arraycopy(message, i + 2, tmp, i + replacementLength, tmp.length - i - replacementLength);
			message = tmp;
			length = length - 2 + replacementLength;
			// Jumping past the inserted text means backslashes inside an argument are copied as-is
			// and never expanded.
			i = i + replacementLength;
		}

		StringBuilder sb = new StringBuilder();
		// The result is prefixed with the index. For index 3 and text "bad", the output is "[M3] -
		// bad".
		sb.append("[M"); //$NON-NLS-1$
		sb.append(messageIndex);
		sb.append("] - "); //$NON-NLS-1$
		sb.append(message);
		return sb.toString();
	}
}
