package garroRio;

/**
 * Header block whose accept dispatches to the visitor's visitHook.
 */
public final class Hook
	extends	Node
	implements Block
{
	public final void accept(Visitor visitor) { visitor.visitHook(this); }
}
