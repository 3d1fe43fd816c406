package garroRio;

import com.fenreren.microej.systemmicrouigen.Group;

/**
 * Header node that wraps a Group; children are added through the Group's own storage.
 */
public final class GroupNode
	extends	Walker
{
	public Group parent;
	
	public GroupNode(Group parent)
	{
		this.parent = parent;
	}
	
	public final void accept(Visitor visitor) { visitor.visitGroup(this); }
	
	public final void setChild(int index, Block block) { parent.add(index, block); }
		
	/**
	 * Renders as the header followed by the body.
	 */
	public final String toString() { return (new StringBuilder(String.valueOf(getHeader()))).append(getBody()).toString(); }
}
