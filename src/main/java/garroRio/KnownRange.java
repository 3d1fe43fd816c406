package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Represents a known character range (section).
 */
public final class KnownRange extends Range {

	/**
	 * The range name.
	 */
	public char[] name;

	/**
	 * The filtered sections.
	 * <p>
	 * If undefined, treated as all characters.
	 */
	public char[] sections;

	/**
	 * Creates a new {@link KnownRange}.
	 * 
	 * @param owner
	 *            the owner file.
	 * @param context
	 *            the parser context.
	 * @param name
	 *            the range name.
	 * @param sections
	 *            the filtered sections, may be <code>null</code>.
	 */
	public KnownRange(MicroUIFile owner, Context context, char[] name, char[] sections) {
		super(owner, context);
		this.name = name;
		// A null sections value is allowed and stands for every character of the named range. The
		// dump then prints "(all characters)".
		this.sections = sections;
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
