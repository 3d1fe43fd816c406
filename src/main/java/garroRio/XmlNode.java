package garroRio;

/**
 * An XML node.<br><br>
 * 
 */
public abstract class XmlNode {
	
	/**
	 * The line number.
	 */
	public int line;
	
	/**
	 * The column number.
	 */
	public int column;
	
	/**
	 * Creates an XML node.
	 * @param line the line number.
	 * @param column the column number.
	 */
	public XmlNode(int line, int column) {
		// Every subclass passes its source position through here.
		this.line = line;
		this.column = column;
	}
	
	/**
	 * Visits the node (visitor pattern).
	 * @param visitor the visitor.
	 */
	public abstract void accept(XmlVisitor visitor);

	/**
	 * The text comes from an XmlWriter walking this node, so it changes with the printer and with
	 * accept.
	 */
	@Override
	public final String toString() {
		XmlWriter writer = new XmlWriter();
		this.accept(writer);
		return writer.toString();
	}

}
