package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

public final class States extends NamedElement {

	/**
	 * Stays null until assigned. The dump prints a null array as "Numbers: null" rather than
	 * failing.
	 */
	public int[] numbers;

	public int[] values;

	/**
	 * Creates a new {@link States}.
	 * 
	 * @param owner
	 *            the file in which the states are located.
	 * @param context
	 *            the parser context.
	 * @param name
	 *            the states name.
	 */
	public States(MicroUIFile owner, Context context, char[] name) {
		super(owner, context, name);
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
