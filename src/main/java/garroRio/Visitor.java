/*
 * Callbacks for each kind of header node; nodes dispatch through accept, and HeaderWriter
 * implements them.
 */
package garroRio;

public interface Visitor {
	public void visitDefine(Define define);
	public void visitEndif();
	public void visitExternC(ExternC externC);
	public void visitGroup(GroupNode group);
	public void visitIfdef(Ifdef ifdef);
	public void visitIfndef(Ifndef ifndef);
	public void visitHook(Hook hook);
}
