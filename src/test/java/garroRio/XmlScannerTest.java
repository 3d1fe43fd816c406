/*
 * Tests XmlScanner and XmlParser on UTF-8 input that shares one StringTable with MicroUITags, so
 * parsed names can be compared by identity with the tag constants. Positions come back as
 * character offsets into the input: line is where a span starts and column is its last character.
 * The tests cover tree shape and entity decoding, raw token kinds, located errors for malformed
 * input, and schema checks on root, nesting and attributes.
 */
package garroRio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.fenreren.microej.systemmicrouigen.MicroUITags;

/**
 * The scanner as {@link XmlParser} drives it.
 */
public class XmlScannerTest {

	private final StringTable symbols = new StringTable();
	private final MicroUITags tags = new MicroUITags(symbols);

	private Document parse(String xml) {
		return new XmlParser(symbols, xml.getBytes(StandardCharsets.UTF_8)).parseDocument();
	}

	@Test
	public void parsesATreeWithInternedNamesAndDecodedValues() {
		String xml = "<?xml version='1.0'?>\n<!-- c -->\n<microui>\n\t<display name=\"a&amp;b&lt;&gt;&quot;&apos;&shy;&#x41;\"/>"
				+ "<fonts><font file='f\u00e9.ejf'>x &lt; y</font></fonts>\n</microui>\n<!-- end -->\n";
		Document document = parse(xml);
		// The XML declaration's attributes are held on the document's startTag, apart from the
		// body.
		assertEquals("version", new String(document.startTag.attributes.attributes[0].name));
		assertEquals("1.0", new String(document.startTag.attributes.attributes[0].value.text));

		Element root = (Element) document.body;
		assertSame(tags.microuiTag, root.name);
		// line is a character offset, not a line number: the root's line is the index where its
		// name starts.
		assertEquals(xml.indexOf("microui"), root.line);
		// white space, the display, the fonts and white space again
		assertEquals(4, root.children.length);
		EmptyElement display = (EmptyElement) root.children[1];
		assertSame(tags.displayTag, display.name);
		assertEquals(xml.indexOf("display"), display.line);
		// column is the offset of the closing '>', one past the '/' of "/>".
		assertEquals(xml.indexOf("/>"), display.column - 1);
		Attribute name = display.attributes[0];
		assertSame(tags.nameTag, name.name);
		// &shy; decodes to U+00AD and &#x41; to 'A', alongside the five predefined entities.
		assertEquals("a&b<>\"'\u00adA", new String(name.value.text));
		assertEquals(xml.indexOf("a&amp;"), name.value.line);
		// The value span excludes the quotes: it starts at 'a' and ends on the character before
		// the closing quote.
		assertEquals(xml.indexOf("\"/>") - 1, name.value.column);

		Element font = (Element) ((Element) root.children[2]).children[0];
		assertSame(tags.fontTag, font.name);
		assertEquals("f\u00e9.ejf", new String(font.attributes[0].value.text));
		CharData text = (CharData) font.children[0];
		assertEquals("x < y", new String(text.data));
		assertEquals(xml.indexOf("x &lt;"), text.line);
		// The text span ends on its last character, the 'y', one past the space before it.
		assertEquals(xml.indexOf(" y<") + 1, text.column);
	}

	@Test
	public void writerPutsTheEndDeclarationAfterTheBody() {
		Document document = parse("<?xml version='1.0'?><a/>");
		// The end declaration is set by hand, and toString writes it on its own line after the
		// body.
		document.endTag = new Comment(0, 0, "end".toCharArray());
		String nl = System.lineSeparator();
		assertEquals("<?xml version=\"1.0\"?>" + nl + "<a/>" + nl + "<!--end-->", document.toString());
	}

	@Test
	public void commentsAndWhiteSpaceAreWhiteSpaceTokens() {
		// Here the scanner is driven directly, without the parser, to see the raw tokens.
		XmlScanner scanner = new XmlScanner(symbols, "  <!--a-b--><x/>".getBytes(StandardCharsets.UTF_8));
		assertEquals(0, scanner.nextToken());
		assertEquals("  ", new String(scanner.getTokenChars()));
		assertEquals(0, scanner.nextToken());
		// A comment token's characters are its content without the "<!--" and "-->" delimiters.
		assertEquals("a-b", new String(scanner.getTokenChars()));
		assertEquals(2, scanner.getTokenStart());
		// The start and end span the whole comment from its '<' at index 2 to its final '>' at
		// index 11, ten characters inclusive.
		assertEquals(11, scanner.getTokenEnd());
		assertEquals(4, scanner.nextToken());
		// After "<x" the next character is '/', so no attribute name is read and null comes back.
		assertNull(scanner.scanAttributeName());
		assertEquals(7, scanner.nextToken());
		assertEquals(1, scanner.nextToken());
	}

	/**
	 * Each malformed input ends in its located error: the exception's class, its message and the
	 * span it points at.
	 */
	@Test
	public void malformedInputsEndInLocatedErrors() {
		// Each row gives the input, the exception class, a message prefix, and the start and end
		// offsets. For example, in "<microui name 'x'/>" offset 14 is the quote found where '='
		// was expected.
		Object[][] cases = {
				// no '='
				{ "<microui name 'x'/>", XmlScannerException.class, "[M0] - Expected =", 14, 14 },
				{ "<microui name>", XmlParserError.class, "Expecting :\t=", 13, 13 },
				// no quote, unclosed quote
				{ "<microui name=x/>", XmlScannerException.class, "[M0] - Expected \"", 14, 14 },
				{ "<microui name='x/>", XmlScannerException.class, "[M0] - Expected '", 14, 14 },
				{ "<microui name=\"a&b;\"/>", XmlScannerException.class, "[M1] - Invalid entity reference", 16, 18 },
				{ "<microui>&#xZZ;</microui>", XmlScannerException.class, "[M1] - Invalid entity reference", 9, 14 },
				{ "<microui>&amp</microui>", XmlScannerException.class, "[M1] - Invalid entity reference", 9, 13 },
				{ "<microui></display>", XmlAnalyserException.class, "[M3] - Expected end of element microui", 11, 17 },
				{ "<microui><display name='a' $/></microui>", XmlScannerException.class, "[M0] - Expected >", 27, 27 },
				{ "<?xml version='1.0' $?>", XmlScannerException.class, "[M0] - Expected ?", 20, 20 },
				{ "<microui>< display/></microui>", XmlScannerException.class, "[M2] - Expected a name", 10, 10 },
				{ "text<microui/>", XmlParserError.class, "Expecting :\tStartElementName", 0, 3 },
				{ "<microui/>text", XmlParserError.class, "Expecting :\tEOF", 10, 13 },
				{ "<microui><!-- open</microui>", XmlScannerException.class, "[M0] - Expected >", 9, 12 },
				{ "<microui>", XmlParserError.class, "Expecting :\tEndElementName", 9, 9 },
				{ "<microui><display name='a'/><display name='b' name='c'/></microui>", XmlAnalyserException.class, "[M4] - Duplicate attribute", 46, 53 },
		};
		for (Object[] c : cases) {
			String xml = (String) c[0];
			XmlParser parser = new XmlParser(symbols, xml.getBytes(StandardCharsets.UTF_8));
			try {
				parser.parseDocument();
				fail(xml);
			} catch (MessageException e) {
				if (e instanceof XmlParserError) {
					// the System MicroUI parser locates a parse error at the current token
					((XmlParserError) e).line = parser.scanner.getLine();
					((XmlParserError) e).column = parser.scanner.getColumn();
				}
				assertEquals(xml, c[1], e.getClass());
				// Only a prefix is compared, since a message may carry more after it.
				assertTrue(xml + ": " + e.getMessage(), e.getMessage().startsWith((String) c[2]));
				assertEquals(xml, c[3], e.getLine());
				assertEquals(xml, c[4], e.getColumn());
			}
		}
	}

	@Test
	public void schemasCheckRootNestingAndAttributes() {
		String[][] cases = {
				{ "<display name='a'/>", "[M6] - Invalid document root (expected microui)" },
				{ "<microui><font file='a'/></microui>", "[M7] - Invalid nested element" },
				{ "<microui><display nam='a'/></microui>", "[M8] - Unknown xml attribute" },
				{ "<microui><display/></microui>", "[M9] - Missing xml attribute: name" },
		};
		for (String[] c : cases) {
			XmlParser parser = new XmlParser(symbols, c[0].getBytes(StandardCharsets.UTF_8));
			// The boolean array runs parallel to the attribute names. A missing name is expected
			// to be an error, while priority may be left out.
			parser.elementStack.schemas = new garroRioElementSchema[] {
					new garroRioElementSchema(tags.microuiTag, new char[][] { tags.displayTag }, new char[][] {}, new boolean[] {}),
					new garroRioElementSchema(tags.displayTag, new char[][] {}, new char[][] { tags.nameTag, tags.priorityTag }, new boolean[] { false, true }) };
			try {
				parser.parseDocument();
				fail(c[0]);
			} catch (XmlAnalyserException e) {
				assertEquals(c[1], e.getMessage());
			}
		}
		XmlParser parser = new XmlParser(symbols, "<microui><display priority='1' name='a'/></microui>".getBytes(StandardCharsets.UTF_8));
		parser.elementStack.schemas = new garroRioElementSchema[] {
				new garroRioElementSchema(tags.microuiTag, new char[][] { tags.displayTag }, new char[][] {}, new boolean[] {}),
				new garroRioElementSchema(tags.displayTag, new char[][] {}, new char[][] { tags.nameTag, tags.priorityTag, tags.defaultTag }, new boolean[] { false, true, true }) };
		// extraAttributes follows the schema's order, not the document's: priority is written
		// first, yet name comes at index 0, priority at 1, and the absent default leaves index 2
		// null.
		Attribute[] extra = ((TagBase) ((Element) parser.parseDocument().body).children[0]).extraAttributes;
		assertArrayEquals(new char[][] { "a".toCharArray(), "1".toCharArray() },
				new char[][] { extra[0].value.text, extra[1].value.text });
		assertNull(extra[2]);
	}
}
