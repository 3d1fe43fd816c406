package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Represents a node in an abstract syntax tree.
 */
public abstract class Node {

	/**
	 * The parser context.
	 */
	public Context context;

	/**
	 * Creates a new {@link Node}.
	 * 
	 * @param context
	 *            the parser context.
	 */
	public Node(Context context) {
		this.context = context;
	}

	/**
	 * Method to be called to visit the AST node.
	 * 
	 * @param visitor
	 *            the visitor.
	 */
	public abstract void accept(Visitor visitor);

	/**
	 * Returns a dump of this node.
	 */
	@Override
	public String toString() {
		// A fresh visitor on each call means the dump starts at zero indent, and repeated calls
		// never accumulate output.
		DumpVisitor dump = new DumpVisitor();
		this.accept(dump);
		return dump.toString();
	}
}
