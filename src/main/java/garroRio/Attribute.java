package garroRio;

/**
 * An attribute (with a name and a value).<br>
 * AttVal = Name '=' STRING
 * 
 *
 */
public final class Attribute extends XmlNode {
	/**
	 * The attribute name.
	 */
	public char[] name;

	/**
	 * The attribute value.
	 */
	public AttributeValue value;

	/**
	 * Creates an attribute at the given position.
	 * @param line the line number
	 * @param column the column number
	 * @param name the attribute name
	 * @param value the attribute value (enclosed in quotes)
	 */
	public Attribute(int line, int column, char[] name, AttributeValue value) {
		// Position is kept as given; the name is stored as the same array, not copied.
		super(line, column);
		this.name = name;
		this.value = value;
	}

	/**
	 * Double dispatch: the visitor receives this node as an attribute.
	 */
	@Override
	public final void accept(XmlVisitor visitor) {
		visitor.visitAttribute(this);
	}

} // end Attribute
