package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Used for generic event generator properties. Both arrays must be non-null before the node is
 * dumped.
 */
public final class KeyValue extends FileChild {

	/**
	 * The key.
	 */
	public char[] key;

	/**
	 * The value.
	 */
	public char[] value;

	/**
	 * Creates a new {@link KeyValue}.
	 */
	public KeyValue(MicroUIFile owner, Context context, char[] key, char[] value) {
		super(owner, context);
		this.key = key;
		this.value = value;
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
