package garroRio;

/**
 * A "ifdef" node.
 *
 */
public final class Ifdef extends PreprocessorInstruction {

	/**
	 * The symbol name.
	 */
	public char[] name;
	
	/**
	 * An empty ifdef.
	 */
	public Ifdef() {
	}

	/**
	 * Create a new ifdef node.
	 * @param name the symbol name.
	 */
	public Ifdef(char[] name) {
		// The no-argument constructor leaves name null.
		this.name = name;
	}

	/**
	 * Dispatches to the visitor's ifdef handler.
	 */
	@Override
	public final void accept(Visitor visitor) {
		visitor.visitIfdef(this);
	}

} // end Ifdef
