package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

public final class Touch extends Pointer {

	/**
	 * The display for which this touch panel is for.
	 */
	public Display display;

	/**
	 * Creates a new {@link Touch}.
	 * 
	 * @param owner
	 *            the file in which the touch panel is located.
	 * @param context
	 *            the parser context.
	 * @param name
	 *            the touch panel name.
	 */
	public Touch(MicroUIFile owner, Context context, char[] name) {
		// Runs after the Pointer constructor, so it replaces the int default of 0 for extended.
		// The display field stays null until assigned.
		super(owner, context, name);
		// extended by default
		this.extended = 1;
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
