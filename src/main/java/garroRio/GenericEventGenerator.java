package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Represents a generic event generator.
 */
public final class GenericEventGenerator extends NamedElement {

	/**
	 * The class name.
	 */
	public char[] className;

	/**
	 * The properties.
	 */
	public KeyValue[] properties;

	/**
	 * Creates a new {@link GenericEventGenerator}.
	 * 
	 * @param owner
	 *            the file in which the GEG is located.
	 * @param context
	 *            the parser context.
	 * @param name
	 *            the GEG name.
	 */
	public GenericEventGenerator(MicroUIFile owner, Context context, char[] name) {
		super(owner, context, name);
		// Starts empty rather than null, so the dump can test the length. No "Properties:" block
		// appears until properties are added.
		this.properties = new KeyValue[0];
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
