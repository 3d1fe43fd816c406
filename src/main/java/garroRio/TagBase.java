/*
 * Shared name and attribute storage for XML tags; a null attribute array is replaced by an empty
 * one so writers can iterate without checks.
 */
package garroRio;

public abstract class TagBase
	extends	XmlContent
{
	public char[] name;
	public Attribute[] attributes;
	public Attribute[] extraAttributes;
	
	public TagBase(int line, int column, char[] tagName, Attribute[] attributes)
	{
		super(line, column);
		this.name = tagName;
		if (attributes == null) attributes = new Attribute[0];
		this.attributes = attributes;
	}
}
