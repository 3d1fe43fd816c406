package garroRio;

import java.io.File;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Represents a System MicroUI file.
 */
public final class MicroUIFile extends Node {

	/**
	 * The file.
	 */
	public File file;

	/**
	 * The characters of the file.
	 */
	public char[] source;

	/**
	 * The displays.
	 */
	public Display[] displays;

	/**
	 * The event generators.
	 */
	public EventGenerators eventGenerators;

	/**
	 * The fonts.
	 */
	public Fonts fonts;

	/**
	 * Creates a new {@link MicroUIFile}.
	 * 
	 * @param context
	 *            the parser context.
	 * @param file
	 *            the System MicroUI file.
	 * @param source
	 *            the characters of the file.
	 */
	public MicroUIFile(Context context, File file, char[] source) {
		super(context);
		// displays, eventGenerators and fonts stay null until set. A null or empty displays array
		// makes the dump print the event generator priority.
		this.file = file;
		this.source = source;
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
