/*
 * Holds one run of XML character data with its source position and dispatches to visitCharData.
 */
package garroRio;

/**
 * A text section.<br>
 * CharData = ([^<&]* - ([^<&]* ']]>' [^<&]*)) | Reference<br>
 * 
 *
 */
public final class CharData extends XmlContent implements TextNode {

	/**
	 * The text characters exactly as given to the constructor.
	 */
	public char[] data;
	
	public CharData(int line, int column, char[] data) {
		super(line, column);
		this.data = data;
	}

	@Override
	public final void accept(XmlVisitor visitor) {
		visitor.visitCharData(this);
	}

}
