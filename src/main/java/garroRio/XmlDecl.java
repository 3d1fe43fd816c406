package garroRio;

/**
 * An XML declaration.<br>
 * XMLDecl = '&lt;?xml' VersionInfo EncodingDecl? SDDecl? S? '?&gt;' <br>
 *
 * 
 */
public final class XmlDecl extends XmlNode {
	/**
	 * The list of <code>name="value"</code> pairs.
	 */
	public Attribute[] attributes;
	
	/**
	 * Creates an XML declaration at the given position with the specified attributes.
	 * @param line the line number.
	 * @param column the column number.
	 * @param attributes the attributes (name="value" pairs).
	 */
	public XmlDecl(int line, int column, Attribute[] attributes) {
		// The attributes hold the declaration's name="value" pairs, in the order given.
		super(line, column);
		this.attributes = attributes;
	}

	/**
	 * Dispatches to the visitor's XML declaration handler.
	 */
	@Override
	public final void accept(XmlVisitor visitor) {
		visitor.visitXmlDecl(this);
	}

} // end XmlDecl
