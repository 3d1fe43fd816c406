/*
 * Abstract base for element content nodes, passing the source position up to XmlNode.
 */
package garroRio;

/**
 * An XML content.
 * 
 */
public abstract class XmlContent extends XmlNode {

	public XmlContent(int line, int column) {
		super(line, column);
	}

}
