package garroRio;

/**
 * An XML comment.
 * 
 */
public final class Comment extends XmlContent {
	/**
	 * The comment text.
	 */
	public char[] data;
	
	/**
	 * Creates an XML comment at the given position.
	 * @param line the line number
	 * @param column the column number
	 * @param comment the comment text.
	 */
	public Comment(int line, int column, char[] comment) {
		// The comment text is stored in data as passed in.
		super(line, column);
		this.data = comment;
	}

	/**
	 * Dispatches to the visitor's comment handler.
	 */
	@Override
	public final void accept(XmlVisitor visitor) {
		visitor.visitComment(this);
	}

} // end Comment
