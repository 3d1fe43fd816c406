package garroRio;

import java.io.File;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Represents a font file to export.
 */
public final class FontFile extends FileChild {

	/**
	 * The file.
	 */
	public File file;

	/**
	 * The list of ranges.
	 */
	public Range[] ranges;

	/**
	 * Creates a new {@link FontFile}.
	 * 
	 * @param file
	 *            the font file.
	 */
	public FontFile(MicroUIFile owner, Context context, File file) {
		super(owner, context);
		this.file = file;
		// Starts empty rather than null. An empty list means all characters of the font, and the
		// dump shows it that way.
		this.ranges = new Range[0];
	}

	@Override
	public final void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
