package garroRio;

/**
 * A "ifndef" node.
 *
 */
public final class Ifndef extends PreprocessorInstruction {
	
	/**
	 * The symbol name.
	 */
	public char[] name;

	/**
	 * An empty ifndef.
	 */
	public Ifndef() {
	}

	/**
	 * Create a new ifndef node.
	 * @param name the symbol name.
	 */
	public Ifndef(char[] name) {
		// The no-argument constructor leaves name null.
		this.name = name;
	}

	/**
	 * Dispatches to the visitor's ifndef handler.
	 */
	@Override
	public final void accept(Visitor visitor) {
		visitor.visitIfndef(this);
	}

} // end Ifndef
