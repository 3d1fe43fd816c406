package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Base class of Pointer and Touch. It is left non-final so each subclass can override accept and
 * reach its own visit overload.
 */
public class Buttons extends NamedElement {

	/**
	 * The extended value.
	 */
	public int extended;

	/**
	 * Creates a new {@link Buttons}.
	 * 
	 * @param owner
	 *            the file in which the buttons is located.
	 * @param context
	 *            the parser context.
	 * @param name
	 *            the buttons name.
	 */
	public Buttons(MicroUIFile owner, Context context, char[] name) {
		super(owner, context, name);
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
