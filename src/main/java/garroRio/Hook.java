/*
 * Header block whose accept dispatches to the visitor's visitHook.
 */
package garroRio;

public final class Hook
	extends	PreprocessorNode
	implements Block
{
	public final void accept(Visitor visitor) { visitor.visitHook(this); }
}
