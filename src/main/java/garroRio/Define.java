package garroRio;

/**
 * A preprocessor "define" node.
 *
 */
public final class Define extends PreprocessorInstruction {

	/**
	 * The symbol name.
	 */
	public char[] name;
	
	/**
	 * The symbol value (or <code>null</code> if not set).
	 */
	public char[] value;
	
	/**
	 * The associated content (or <code>null</code> if not set).
	 */
	public PreprocessorContent body;
	
	/**
	 * The expansion node (or <code>null</code> if not set).
	 */
	public Hook expansion;
	
	/**
	 * Create a new define node with an undefined value.
	 * @param name the symbol name.
	 */
	public Define(char[] name) {
		// Value, body and expansion stay null until set, so this is a define with no value.
		this.name = name;
	}

	/**
	 * Create a new define node with a defined value.
	 * @param name the symbol name.
	 * @param value the symbol value.
	 */
	public Define(char[] name, char[] value) {
		this(name);
		this.value = value;
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visitDefine(this);
	}

	/**
	 * A define starts a new block only when an expansion node has been attached.
	 */
	@Override
	public final boolean startsNewBlock() {
		return expansion != null;
	}

} // end Define
