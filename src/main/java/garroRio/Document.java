package garroRio;

/**
 * An XML document or an element.<br>
 * document = prolog element Misc*<br>
 * element = EmptyElemTag | STag content ETag<br>
 * 
 *
 */
public final class Document extends XmlNode {

	/**
	 * The start tag.
	 */
	public Prolog startTag;

	/**
	 * The end tag.
	 */
	public Comment endTag;

	/**
	 * The document or element body.
	 */
	public TagBase body;

	/**
	 * Creates an XML document or partial element at the given position.
	 * <p>The end tag is undefined.
	 * @param line the line number.
	 * @param column the column number.
	 * @param startTag the document or element start tag.
	 * @param body the document or element body.
	 */
	public Document(int line, int column, Prolog startTag, TagBase body) {
		super(line,column);
		// The end tag is never set here and stays null.
		this.startTag = startTag;
		this.body = body;
	}

	/**
	 * Dispatches to the visitor's document handler.
	 */
	@Override
	public final void accept(XmlVisitor visitor) {
		visitor.visitDocument(this);
	}

} // end Document
