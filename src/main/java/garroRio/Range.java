package garroRio;

/**
 * Abstract class to represents a character range.
 */
public abstract class Range extends FileChild {

	/**
	 * Creates a new {@link Range}.
	 * 
	 * @param owner
	 *            the owner file.
	 * @param context
	 *            the parser context.
	 */
	public Range(MicroUIFile owner, Context context) {
		// Abstract base of KnownRange and CustomRange. It holds nothing beyond the owner and the
		// parser context.
		super(owner, context);
	}
}
