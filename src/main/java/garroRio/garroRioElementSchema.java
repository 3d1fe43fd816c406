package garroRio;

/**
 * Represents the schema of an element.
 */
public final class garroRioElementSchema {

	/**
	 * The element name.
	 */
	public char[] name;

	/**
	 * The names of the allowed child elements.
	 */
	public char[][] childNames;

	/**
	 * The attribute names.
	 */
	public char[][] attributeNames;

	/**
	 * The optional flags, <code>true</code> for an attribute that may be left out.
	 * <p>
	 * This array must have the same length as {@link #attributeNames}.
	 */
	public boolean[] optionalFlags;

	/**
	 * Creates a new {@link garroRioElementSchema}.
	 * 
	 * @param name
	 *            the element name.
	 * @param childNames
	 *            the names of the allowed child elements.
	 * @param attributeNames
	 *            the attribute names.
	 * @param optionalFlags
	 *            the optional flags.
	 */
	public garroRioElementSchema(char[] name, char[][] childNames, char[][] attributeNames, boolean[] optionalFlags) {
		// The name must be non-null. A null attributeNames or optionalFlags throws
		// NullPointerException here, not IllegalArgumentException.
		if (name == null)
			throw new IllegalArgumentException();
		// Keeps the attribute names and flags index-aligned: flag i belongs to name i.
		if (attributeNames.length != optionalFlags.length)
			throw new IllegalArgumentException();
		this.name = name;
		this.childNames = childNames;
		this.attributeNames = attributeNames;
		this.optionalFlags = optionalFlags;
	}
}
