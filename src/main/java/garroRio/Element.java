package garroRio;

/**
 * XML element.
 * 
 */
public final class Element extends TagBase {
	
	/**
	 * Children (maybe <code>null</code>).
	 */
	public XmlContent[] children;

	/**
	 * Create an XML element at the given position.
	 * @param line the line number.
	 * @param column the column number.
	 * @param name the tag name (without &lt; and &gt;).
	 * @param attributes the list of attributes.
	 */
	public Element(int line, int column, char[] name, Attribute[] attributes) {
		// Children start as null, not an empty array, until assigned.
		super(line, column, name, attributes);
	}

	/**
	 * Dispatches to the visitor's element handler.
	 */
	@Override
	public final void accept(XmlVisitor visitor) {
		visitor.visitElement(this);
	}


}
