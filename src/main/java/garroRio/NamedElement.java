package garroRio;

/**
 * Represents an element having a name.
 */
public abstract class NamedElement extends FileChild {

	/**
	 * The element name.
	 */
	public char[] name;

	/**
	 * The element ID.
	 * <p>
	 * 255 if not defined.
	 */
	public int id;

	/**
	 * Creates a new {@link NamedElement}.
	 * 
	 * @param owner
	 *            the file in which the element is located.
	 * @param context
	 *            the parser context.
	 * @param name
	 *            the element name.
	 */
	public NamedElement(MicroUIFile owner, Context context, char[] name) {
		super(owner, context);
		this.name = name;
	}

	/**
	 * Indicates if the element ID is defined.
	 * 
	 * @return <code>true</code> if the ID is defined, <code>false</code>
	 *         otherwise.
	 */
	public final boolean hasId() {
		// Only the exact value 255 means undefined. Any other value, including 0 or a negative
		// one, counts as a defined id.
		return this.id != 255;
	}
}
