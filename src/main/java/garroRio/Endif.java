package garroRio;

/**
 * A "endif" node.
 *
 */
public final class Endif extends PreprocessorInstruction {
	
	/**
	 * Carries no data, so the visitor gets no argument.
	 */
	@Override
	public final void accept(Visitor visitor) {
		visitor.visitEndif();
	}

} // end Endif
