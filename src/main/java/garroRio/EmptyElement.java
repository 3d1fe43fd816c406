package garroRio;

/**
 * An empty XML element.
 * 
 */
public final class EmptyElement extends TagBase {


	/**
	 * Create an empty XML element at the given position.
	 * @param line the line number.
	 * @param column the column number.
	 * @param name the tag name (without &lt; and &gt;).
	 * @param attributes the list of attributes.
	 */
	public EmptyElement(int line, int column, char[] name, Attribute[] attributes) {
		// Same data as Element but with no children field.
		super(line, column, name, attributes);
	}

	/**
	 * Dispatches to the visitor's empty-element handler.
	 */
	@Override
	public final void accept(XmlVisitor visitor) {
		visitor.visitEmptyElement(this);
	}


} // end EmptyElement
