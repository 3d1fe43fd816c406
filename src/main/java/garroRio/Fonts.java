package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Represents the fonts of a System MicroUI file.
 */
public final class Fonts extends FileChild {

	/**
	 * The fonts.
	 */
	public FontFile[] fonts;

	/**
	 * Creates a new {@link Fonts}.
	 */
	public Fonts(MicroUIFile owner, Context context) {
		super(owner, context);
		// Starts empty. While no font files are added, the dump leaves out the whole Fonts
		// section.
		this.fonts = new FontFile[0];
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
