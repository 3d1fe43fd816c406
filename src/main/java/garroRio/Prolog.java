package garroRio;

/**
 * An XML prolog.<br>
 * prolog = XMLDecl?<br>
 * XMLDecl = '&lt;?xml' VersionInfo EncodingDecl? SDDecl? S? '?&gt;' <br>
 * 
 */
public final class Prolog extends XmlNode {
	
	/**
	 * The XML declaration.
	 */
	public XmlDecl attributes;
	
	/**
	 * Creates a prolog at the given position with the specified XML declaration.
	 * @param line the line number.
	 * @param column the column number.
	 * @param attributes the XML declaration.
	 */
	public Prolog(int line, int column, XmlDecl attributes) {
		super(line, column);
		this.attributes = attributes;
	}


	@Override
	public final void accept(XmlVisitor visitor) {
		visitor.visitDeclaration(this);
	}

} // end Prolog
