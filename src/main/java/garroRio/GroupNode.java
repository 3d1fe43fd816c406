package garroRio;

import com.fenreren.microej.systemmicrouigen.HandlerTable;

/**
 * Header node that wraps a HandlerTable; children are added through the table's own storage.
 */
public final class GroupNode
	extends	PreprocessorNode
{
	public HandlerTable parent;
	
	public GroupNode(HandlerTable parent)
	{
		this.parent = parent;
	}
	
	public final void accept(Visitor visitor) { visitor.visitGroup(this); }
	
	public final void setChild(int index, Block block) { parent.add(index, block); }
		
	/**
	 * Renders through the inherited header writer.
	 */
	public final String toString() { return super.toString(); }
}
