package garroRio;

/**
 * An "extern C" node.
 *
 */
public final class ExternC extends PreprocessorInstruction {
	
	/**
	 * <code>true</code> for the start of the block, <code>false</code> for its end.
	 */
	public boolean flag;
	
	/**
	 * An extern C node with a <code>false</code> flag.
	 */
	public ExternC() {
	}

	/**
	 * Create a new extern C node.
	 * @param include <code>true</code> for the start of the block, <code>false</code> for its end.
	 */
	public ExternC(boolean include) {
		// Flag true opens the extern C block; false, also the no-argument default, closes it.
		this.flag = include;
	}

	/**
	 * The visitor reads flag to know whether this opens or closes.
	 */
	@Override
	public final void accept(Visitor visitor) {
		visitor.visitExternC(this);
	}

} // end ExternC
