package garroRio;

/**
 * A {@link MessageException} having a line and a column.
 */
public abstract class LocatedMessageException extends MessageException {

	/**
	 * The line number.
	 */
	private int line;

	/**
	 * The column number.
	 */
	private int column;

	/**
	 * Creates a new {@link LocatedMessageException}.
	 * 
	 * @param line
	 *            the line number.
	 * @param column
	 *            the column number.
	 */
	public LocatedMessageException(int line, int column) {
		this.line = line;
		this.column = column;
	}

	/**
	 * Creates a new {@link LocatedMessageException}.
	 * 
	 * @param context
	 *            the context containing line and column.
	 */
	public LocatedMessageException(Context context) {
		// Line and column are copied once, here. Later changes to the context do not move the
		// exception. Both context and node must be non-null.
		this(context.node.line, context.node.column);
	}

	@Override
	public final int getLine() {
		return this.line;
	}

	@Override
	public final int getColumn() {
		return this.column;
	}

	@Override
	public boolean isWarning() {
		// Always reported as an error. The final getters replace the -1 defaults of
		// MessageException.
		return false;
	}
}
