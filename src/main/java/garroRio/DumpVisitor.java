package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * {@link AbstractPlatformVisitor} that builds the AST dump.
 */
public final class DumpVisitor extends AbstractPlatformVisitor {

	/**
	 * The buffer used to store the dump.
	 */
	private StringBuffer buffer;

	/**
	 * The current indentation.
	 */
	private String indent;

	/**
	 * Creates a new {@link DumpVisitor}.
	 */
	public DumpVisitor() {
		// The buffer only ever grows. Each visit appends at the current indent, and nothing clears
		// it, so one instance holds one dump.
		this.buffer = new StringBuffer();
		this.indent = "";
	}

	// overrides

	@Override
	public final void visit(MicroUIFile microUIFile) {
		// Each visit writes its header at the current indent, then raises the indent for its body.
		// Every increaseIndent must be matched by a decreaseIndent, or every later sibling shifts
		// right.
		writeIndent();
		this.buffer.append("System MicroUI file: ");
		this.buffer.append(microUIFile.file);
		this.buffer.append("\n");
		increaseIndent();
		// The inherited visit runs inside the deeper indent, so anything it writes nests one tab
		// under the file header.
		super.visit(microUIFile);
		decreaseIndent();
	}

	@Override
	public final void visit(Display display) {
		writeIndent();
		this.buffer.append("Display\n");
		increaseIndent();
		// Display is not a NamedElement, so it writes its name and id by hand instead of through
		// writeIdentity.
		writeName(display.name);
		writeProperty("id", display.id);
		writeProperty("priority", display.priority);
		writeProperty("default", Boolean.toString(display.defaultDisplay));
		decreaseIndent();
	}

	@Override
	public final void visit(Commands commands) {
		writeIndent();
		this.buffer.append("Commands\n");
		increaseIndent();
		writeIdentity(commands);
		decreaseIndent();
	}

	@Override
	public final void visit(Buttons buttons) {
		writeIndent();
		this.buffer.append("Buttons\n");
		increaseIndent();
		writeIdentity(buttons);
		writeProperty("extended", buttons.extended);
		decreaseIndent();
	}

	@Override
	public final void visit(Pointer pointer) {
		writeIndent();
		this.buffer.append("Pointer\n");
		increaseIndent();
		writeIdentity(pointer);
		writeProperty("width", pointer.width);
		writeProperty("height", pointer.height);
		writeProperty("extended", pointer.extended);
		decreaseIndent();
	}

	@Override
	public final void visit(Touch touch) {
		writeIndent();
		this.buffer.append("Touch\n");
		increaseIndent();
		writeIdentity(touch);
		writeProperty("display", touch.display.name);
		decreaseIndent();
	}

	@Override
	public final void visit(States states) {
		writeIndent();
		this.buffer.append("States\n");
		increaseIndent();
		writeIdentity(states);
		
		writeArray("Numbers", states.numbers);
		writeArray("Values", states.values);
		
		decreaseIndent();
	}

	@Override
	public final void visit(GenericEventGenerator genericEventGenerator) {
		writeIndent();
		this.buffer.append("GenericEventGenerator\n");
		increaseIndent();
		writeIdentity(genericEventGenerator);
		writeProperty("Class", genericEventGenerator.className);

		// The constructor sets properties to an empty array, so length can be read directly. With
		// no properties, the "Properties:" line is left out.
		int propertiesLength = genericEventGenerator.properties.length;
		if (propertiesLength > 0) {
			writeIndent();
			this.buffer.append("Properties:\n");
			increaseIndent();
			// Properties end up two tabs under the generator header: one tab for the body and one
			// for the "Properties:" block.
			super.visit(genericEventGenerator);
			decreaseIndent();
		}

		// Closes the indent opened for the generator body. The block above has already closed its
		// own.
		decreaseIndent();
	}

	@Override
	public final void visit(EventGenerators eventGenerators) {
		writeIndent();
		this.buffer.append("Event generators\n");
		increaseIndent();
		// the priority is only written when no displays are defined
		boolean noDisplay = eventGenerators.owner.displays == null || eventGenerators.owner.displays.length == 0;
		if (noDisplay) {
			writeProperty("priority", eventGenerators.priority);
		}
		super.visit(eventGenerators);
		decreaseIndent();
	}

	@Override
	public final void visit(Fonts fonts) {
		// A Fonts node with no font files writes nothing, not even its header.
		int fontsLength = fonts.fonts.length;
		if (fontsLength > 0) {
			writeIndent();
			this.buffer.append("Fonts\n");
			increaseIndent();
			super.visit(fonts);
			decreaseIndent();
		}
	}

	@Override
	public final void visit(FontFile fontFile) {
		writeIndent();
		this.buffer.append("File: ");
		this.buffer.append(fontFile.file);
		this.buffer.append("\n");
		increaseIndent();
		int rangesLength = fontFile.ranges.length;
		// A font file with no ranges is dumped as "(all characters)" rather than as an empty list.
		if (rangesLength > 0) {
			super.visit(fontFile);
		} else {
			writeIndent();
			this.buffer.append("(all characters)\n");
		}
		decreaseIndent();
	}

	@Override
	public final void visit(KnownRange knownRange) {
		writeIndent();
		this.buffer.append("Known range: \"");
		this.buffer.append(knownRange.name);
		this.buffer.append("\" ");
		// A null sections value means the whole named range, shown as "(all characters)".
		if (knownRange.sections != null) {
			this.buffer.append("(sections ");
			this.buffer.append(knownRange.sections);
			this.buffer.append(")");
		} else {
			this.buffer.append("(all characters)");
		}
		this.buffer.append("\n");
	}

	@Override
	public final void visit(CustomRange customRange) {
		writeIndent();
		this.buffer.append("Custom range: from ");
		this.buffer.append(customRange.from);
		this.buffer.append(" to ");
		this.buffer.append(customRange.to);
		this.buffer.append("\n");
	}

	@Override
	public final void visit(KeyValue keyValue) {
		writeIndent();
		// Key and value must be non-null, because new String(char[]) throws NullPointerException
		// on null.
		this.buffer.append(new String(keyValue.key));
		this.buffer.append(" = ");
		this.buffer.append(new String(keyValue.value));
		this.buffer.append("\n");
	}

	// private methods

	/**
	 * Writes the given {@link NamedElement} in the dump.
	 * 
	 * @param namedElement
	 *            the {@link NamedElement} to write.
	 */
	private void writeIdentity(NamedElement namedElement) {
		writeName(namedElement.name);
		writeProperty("id", namedElement.id);
	}

	/**
	 * Writes a name in the dump.
	 * 
	 * @param name
	 *            the name to write.
	 */
	private void writeName(char[] name) {
		writeProperty("name", name);
	}

	/**
	 * Writes a property in the dump.
	 * 
	 * @param key
	 *            the property key.
	 * @param value
	 *            the property value.
	 */
	private void writeProperty(String key, char[] value) {
		// Every char[] property must be non-null, for the same reason. Names, class names and ids
		// pass through here.
		writeProperty(key, new String(value));
	}

	/**
	 * Writes a property in the dump.
	 * 
	 * @param key
	 *            the property key.
	 * @param value
	 *            the property value.
	 */
	private void writeProperty(String key, String value) {
		writeIndent();
		this.buffer.append(key);
		this.buffer.append(" = ");
		this.buffer.append(value);
		this.buffer.append("\n");
	}

	/**
	 * Writes an integer property in the dump.
	 * 
	 * @param key
	 *            the property key.
	 * @param value
	 *            the property value.
	 */
	private void writeProperty(String key, int value) {
		writeProperty(key, Integer.toString(value));
	}

	/**
	 * Writes an integer array property in the dump.
	 * 
	 * @param string
	 *            the property key.
	 * @param array
	 *            the property values, may be <code>null</code>.
	 */
	private void writeArray(String string, int[] array) {
		writeIndent();
		this.buffer.append(string);
		// A null array prints as "Numbers: null". For {1, 2, 3} the line is "Numbers[3] = {1, 2,
		// 3}", and an empty array gives "Numbers[0] = {}".
		if (array == null) {
			this.buffer.append(": null\n");
		} else {
			this.buffer.append("[");
			int length = array.length;
			this.buffer.append(Integer.toString(length));
			this.buffer.append("] = {");
			String sep = null;
			// Starting at -1 with a pre-increment visits indexes 0 to length-1. Because sep is
			// null on the first pass, there is no leading separator.
			for (int i = -1; ++i < length;) {
				if (sep != null)
					this.buffer.append(sep);
				sep = ", ";
				this.buffer.append(Integer.toString(array[i]));
			}
			this.buffer.append("}\n");
		}
	}

	/**
	 * Writes the current indentation.
	 */
	private void writeIndent() {
		this.buffer.append(this.indent);
	}

	/**
	 * Increases the current indentation.
	 */
	private void increaseIndent() {
		this.indent = this.indent + "\t";
	}

	/**
	 * Decreases the current indentation.
	 */
	private void decreaseIndent() {
		// The guard keeps an extra decrease from throwing, so the indent never goes below the
		// empty string.
		if (this.indent.length() >= 1)
			this.indent = this.indent.substring(0, this.indent.length() - 1);
	}

	/**
	 * Returns the full dump.
	 * 
	 * @return the full dump.
	 */
	@Override
	public final String toString() {
		// Returns everything written so far. Visiting a second tree with the same instance appends
		// to the first dump.
		return this.buffer.toString();
	}

}
