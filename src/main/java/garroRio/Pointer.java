package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Inherits the extended field from Buttons. Overriding accept makes visitors reach visit(Pointer)
 * instead of visit(Buttons).
 */
public class Pointer extends Buttons {

	/**
	 * The width.
	 */
	public int width;

	/**
	 * The height.
	 */
	public int height;

	/**
	 * Creates a new {@link Pointer}.
	 * 
	 * @param owner
	 *            the file in which the pointer is located.
	 * @param context
	 *            the parser context.
	 * @param name
	 *            the pointer name.
	 */
	public Pointer(MicroUIFile owner, Context context, char[] name) {
		super(owner, context, name);
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
