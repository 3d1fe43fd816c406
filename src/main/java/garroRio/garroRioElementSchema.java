package garroRio;

/**
 * Represents a character set.
 */
public final class garroRioElementSchema {

	/**
	 * The character set name.
	 */
	public char[] name;

	/**
	 * The aliases.
	 */
	public char[][] aliases;

	/**
	 * The section names.
	 */
	public char[][] sectionNames;

	/**
	 * The section flags.
	 * <p>
	 * This array must have the same length as {@link #sectionNames}.
	 */
	public boolean[] sectionFlags;

	/**
	 * Creates a new {@link CharacterSet}.
	 * 
	 * @param name
	 *            the character set name.
	 * @param aliases
	 *            the aliases.
	 * @param sectionNames
	 *            the section names.
	 * @param sectionFlags
	 *            the section flags.
	 */
	public garroRioElementSchema(char[] name, char[][] aliases, char[][] sectionNames, boolean[] sectionFlags) {
		// The name must be non-null. A null sectionNames or sectionFlags throws
		// NullPointerException here, not IllegalArgumentException.
		if (name == null)
			throw new IllegalArgumentException();
		// Keeps the section names and flags index-aligned: flag i belongs to name i.
		if (sectionNames.length != sectionFlags.length)
			throw new IllegalArgumentException();
		this.name = name;
		this.aliases = aliases;
		this.sectionNames = sectionNames;
		this.sectionFlags = sectionFlags;
	}
}
