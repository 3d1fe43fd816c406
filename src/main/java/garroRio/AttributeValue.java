package garroRio;

/**
 * An attribute value (enclosed in quotes).<br>
 *
 * 
 */
public final class AttributeValue extends XmlNode {
	/**
	 * The attribute value (without quotes).
	 */
	public char[] text;
	
	/**
	 * Creates an attribute value at the given position.
	 * @param line the line number.
	 * @param column the column number.
	 * @param text the value of the attribute, without quotes.
	 */
	public AttributeValue(int line, int column, char[] text) {
		// The text is stored without surrounding quotes, as passed in.
		super(line, column);
		this.text = text;
	}

	/**
	 * Dispatches to the visitor's attribute-value handler.
	 */
	@Override
	public final void accept(XmlVisitor visitor) {
		visitor.visitAttributeValue(this);
	}

} // end AttributeValue
