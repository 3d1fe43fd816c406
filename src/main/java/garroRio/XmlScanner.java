package garroRio;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Splits an XML document into the tokens that {@link XmlParser} reads. Positions are offsets in
 * the decoded characters, the end inclusive.
 */
public final class XmlScanner implements XmlEntities {

	/**
	 * The decoded characters of the whole document.
	 */
	public char[] source;

	/**
	 * Interns every element and attribute name.
	 */
	private StringTable symbols;

	private int position;
	private int tokenStart;
	private int tokenEnd;
	private char[] tokenChars;
	private char[] text;

	/**
	 * The character that ends the current tag ('>' or '?'), or 0 outside tags.
	 */
	private char tagEnd;

	/**
	 * The character a stray character in a tag is reported against.
	 */
	private char expected;

	public XmlScanner(StringTable symbols, byte[] data) {
		this.symbols = symbols;
		this.source = new String(data, StandardCharsets.UTF_8).toCharArray();
	}

	public final int getTokenStart() {
		return tokenStart;
	}

	public final int getTokenEnd() {
		return tokenEnd;
	}

	public final int getLine() {
		return tokenStart;
	}

	public final int getColumn() {
		return tokenEnd;
	}

	/**
	 * The element name of a start or end tag, or the text of white space or a comment.
	 */
	public final char[] getTokenChars() {
		return tokenChars;
	}

	/**
	 * The character data, its entity references replaced.
	 */
	public final char[] getText() {
		return text;
	}

	/**
	 * Returns the code of the next token, as listed in {@link XmlParser}.
	 */
	public final int nextToken() {
		char[] c = source;
		int start = position;
		if (tagEnd != 0) {
			skipWhiteSpace();
			start = position;
			if (start >= c.length) {
				return token(start, start, 1);
			}
			if (c[start] == '=') {
				return token(start, start, 9);
			}
			if (c[start] == '>' || ((c[start] == '/' || c[start] == '?') && start + 1 < c.length && c[start + 1] == '>')) {
				tagEnd = 0;
				return c[start] == '>' ? token(start, start, 5) : token(start, start + 1, c[start] == '/' ? 7 : 3);
			}
			new XmlScannerException(start, start).failWith(expected);
		}
		if (start >= c.length) {
			return token(start, start, 1);
		}
		if (c[start] == '<') {
			if (startsWith("<!--")) {
				int end = start + 4;
				while (end + 2 < c.length && !(c[end] == '-' && c[end + 1] == '-' && c[end + 2] == '>')) {
					end++;
				}
				if (end + 2 >= c.length) {
					new XmlScannerException(start, start + 3).failWith('>');
				}
				tokenChars = Arrays.copyOfRange(c, start + 4, end);
				return token(start, end + 2, 0);
			}
			if (startsWith("<?xml")) {
				enterTag('?');
				return token(start, start + 4, 2);
			}
			boolean endTag = startsWith("</");
			position = start + (endTag ? 2 : 1);
			int nameStart = position;
			if ((tokenChars = scanName()) == null) {
				XmlScannerException error = new XmlScannerException(nameStart, nameStart);
				error.messageIndex = 2;
				throw error;
			}
			enterTag('>');
			return token(nameStart, position - 1, endTag ? 6 : 4);
		}
		// character data up to the next '<'
		StringBuilder buffer = new StringBuilder();
		boolean whiteSpace = true;
		while (position < c.length && c[position] != '<') {
			if (c[position] == '&') {
				buffer.append(scanReference());
				whiteSpace = false;
			} else {
				whiteSpace &= isWhiteSpace(c[position]);
				buffer.append(c[position++]);
			}
		}
		if (whiteSpace) {
			tokenChars = Arrays.copyOfRange(c, start, position);
			return token(start, position - 1, 0);
		}
		text = buffer.toString().toCharArray();
		return token(start, position - 1, 8);
	}

	/**
	 * Skips white space and reads an attribute name, or returns <code>null</code> where no name
	 * starts.
	 */
	public final char[] scanAttributeName() {
		skipWhiteSpace();
		int start = position;
		char[] name = scanName();
		if (name != null) {
			token(start, position - 1, 0);
			expected = '=';
		}
		return name;
	}

	/**
	 * Skips white space and reads a quoted value; the token spans the two quotes.
	 */
	public final char[] scanAttributeValue() {
		skipWhiteSpace();
		char[] c = source;
		int start = position;
		if (start >= c.length || (c[start] != '"' && c[start] != '\'')) {
			new XmlScannerException(start, start).failWith('"');
		}
		char quote = c[start];
		StringBuilder buffer = new StringBuilder();
		position++;
		while (position < c.length && c[position] != quote) {
			if (c[position] == '&') {
				buffer.append(scanReference());
			} else {
				buffer.append(c[position++]);
			}
		}
		if (position >= c.length) {
			new XmlScannerException(start, start).failWith(quote);
		}
		token(start, position, 0);
		expected = tagEnd;
		return buffer.toString().toCharArray();
	}

	private int token(int start, int end, int code) {
		tokenStart = start;
		tokenEnd = end;
		position = end + 1;
		return code;
	}

	private void enterTag(char end) {
		tagEnd = end;
		expected = end;
	}

	private boolean startsWith(String prefix) {
		return new String(source, position, Math.min(prefix.length(), source.length - position)).equals(prefix);
	}

	private void skipWhiteSpace() {
		while (position < source.length && isWhiteSpace(source[position])) {
			position++;
		}
	}

	private static boolean isWhiteSpace(char c) {
		return c == ' ' || c == '\t' || c == '\r' || c == '\n';
	}

	/**
	 * Reads an interned name at the current position, or returns <code>null</code> where none
	 * starts.
	 */
	private char[] scanName() {
		char[] c = source;
		int start = position;
		if (start >= c.length || !(Character.isLetter(c[start]) || c[start] == '_' || c[start] == ':')) {
			return null;
		}
		while (++position < c.length && (Character.isLetterOrDigit(c[position]) || "_:-.".indexOf(c[position]) >= 0)) {
		}
		return symbols.internRange(c, start, position);
	}

	/**
	 * Reads the entity reference at the current '&amp;' and returns the characters it stands for.
	 */
	private char[] scanReference() {
		char[] c = source;
		int start = position;
		int end = start + 1;
		while (end < c.length && (Character.isLetterOrDigit(c[end]) || c[end] == '#')) {
			end++;
		}
		if (end < c.length && c[end] == ';') {
			char[] name = Arrays.copyOfRange(c, start + 1, end);
			position = end + 1;
			char[][] names = { AMP, LT, GT, QUOT, APOS, SHY };
			String values = "&<>\"'\u00ad";
			for (int i = names.length; --i >= 0;) {
				if (Arrays.equals(names[i], name)) {
					return new char[] { values.charAt(i) };
				}
			}
			if (name.length > HASH_X.length && name[0] == '#' && name[1] == 'x') {
				try {
					return Character.toChars(Integer.parseInt(new String(name, 2, name.length - 2), 16));
				} catch (IllegalArgumentException e) {
					// not a code point: reported below
				}
			}
		}
		XmlScannerException error = new XmlScannerException(start, Math.min(end, c.length - 1));
		error.messageIndex = 1;
		throw error;
	}
}
