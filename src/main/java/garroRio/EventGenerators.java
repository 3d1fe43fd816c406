package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Represents the event generators of a System MicroUI file.
 */
public final class EventGenerators extends FileChild {

	/**
	 * The event generators.
	 */
	public NamedElement[] generators;

	/**
	 * The priority.
	 */
	public int priority;

	/**
	 * Creates a new {@link EventGenerators}.
	 * 
	 * @param owner
	 *            the file in which the event generators are located.
	 * @param context
	 *            the parser context.
	 */
	public EventGenerators(MicroUIFile owner, Context context) {
		super(owner, context);
		// Starts empty rather than null.
		this.generators = new NamedElement[0];
		// This priority is printed in the dump only when the owning file has a null or empty
		// displays array.
		this.priority = 5;
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
