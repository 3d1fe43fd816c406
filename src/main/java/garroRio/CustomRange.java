package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Represents a custom character range.
 */
public final class CustomRange extends Range {

	/**
	 * The start of the range.
	 */
	public char[] from;

	/**
	 * The end of the range.
	 */
	public char[] to;

	/**
	 * Creates a new {@link CustomRange}.
	 * 
	 * @param owner
	 *            the owner file.
	 * @param context
	 *            the parser context.
	 * @param from
	 *            the start of the range.
	 * @param to
	 *            the end of the range.
	 */
	public CustomRange(MicroUIFile owner, Context context, char[] from, char[] to) {
		super(owner, context);
		// Both bounds are kept as parsed text and printed verbatim. Nothing here checks that from
		// comes before to.
		this.from = from;
		this.to = to;
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
