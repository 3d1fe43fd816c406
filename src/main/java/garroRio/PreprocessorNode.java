/*
 * Gives nodes a text form: toString runs a fresh HeaderWriter over the node through accept.
 */
package garroRio;

public abstract class PreprocessorNode
{
	public abstract void accept(Visitor visitor);
	
	public String toString()
	{
		HeaderWriter writer = new HeaderWriter();
		accept(writer);
		return writer.toString();
	}
	
	public boolean startsNewBlock() { return false; }
}
