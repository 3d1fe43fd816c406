/*
 * Recursive-descent parser that turns the tokens of an XmlScanner into a Document of a prolog,
 * elements, attributes and content nodes. One buffered token in lookahead lets consumeLookahead
 * test for a token without losing it, while matchLookahead always takes one. The nodes array is a
 * scratch stack shared by all nesting levels: attributes and content items are pushed as they are
 * counted, then copied off into exact-size arrays, and each inner element finishes its copy before
 * the outer level pushes again. Elements go onto elementStack when their start tag ends and come
 * off at their end, so nesting and schema checks run during parsing.
 */
package garroRio;

/**
 * Token codes returned by {@link XmlScanner#nextToken()}: 0 white space, 1 end of file,
 * 2 begin of xml declaration, 3 end of xml declaration, 4 begin of element name, 5 end of element,
 * 6 begin of end element name, 7 end of empty element, 8 character data, 9 equal sign.
 */
public final class XmlParser {

    public XmlScanner scanner;
    /**
     * Holds a token code, or -1 when no token is buffered; all codes are 0 to 9, so -1 never
     * collides with one.
     */
    private int lookahead;
    public XmlElementStack elementStack;
    /**
     * A single shared sentinel for a missing declaration. It is recognised by identity and becomes
     * a null prolog in the Document.
     */
    private static Prolog emptyProlog;

    public XmlParser(StringTable symbols, byte[] data) {
        lookahead = -1;
        scanner = new XmlScanner(symbols, data);
        elementStack = new XmlElementStack();
    }

    public final Document parseDocument() {
        // document = ( white space )* prolog ( white space )* element ( white space )* end of file
        Document document;
        // If the first token is not white space it stays buffered, and parseProlog reads it next.
        if (consumeLookahead(0)) {
            boolean zero;
            // Consumes every white space token; the first other token is left in lookahead.
            for (zero = true; zero;) {
                zero = consumeLookahead(0);
            }
            Prolog prolog = parseProlog();
            for (zero = true; zero;) {
                zero = consumeLookahead(0);
            }
            TagBase xmlElement;
            if ((xmlElement = parseElement()) != null) {
                for (zero = true; zero;) {
                    zero = consumeLookahead(0);
                }
                // Anything after the root element other than white space and end of file is an
                // error.
                if (matchLookahead(1)) {
                    document = new Document(0, scanner.getTokenEnd(), prolog == emptyProlog ? null : prolog, xmlElement);
                } else {
                    throw new XmlParserError(new String[]{"EOF"});
                }
            } else {
                throw new XmlParserError(new String[]{"xmlElement"});
            }
        } else {
            Prolog prolog;
            if ((prolog = parseProlog()) != null) {
                boolean zero;
                for (zero = true; zero;) {
                    zero = consumeLookahead(0);
                }
                TagBase xmlElement;
                if ((xmlElement = parseElement()) != null) {
                    for (zero = true; zero;) {
                        zero = consumeLookahead(0);
                    }
                    if (matchLookahead(1)) {
                        document = new Document(0, scanner.getTokenEnd(), prolog == emptyProlog ? null : prolog, xmlElement);
                    } else {
                        throw new XmlParserError(new String[]{"EOF"});
                    }
                } else {
                    throw new XmlParserError(new String[]{"xmlElement"});
                }
            } else {
                document = null;
            }
        }
        if (document == null) {
            throw new XmlParserError(new String[]{"<"});
        }
        return document;
    }

    // prolog = ( xml declaration )?
    private Prolog parseProlog() {
        XmlDecl processing;
        if ((processing = processing()) != null) {
            return new Prolog(processing.line, scanner.getTokenEnd(), processing);
        }
        // Without a declaration the sentinel is returned, and the token that was read stays
        // buffered for the element.
        return emptyProlog;
    }

    // xml declaration = begin of xml declaration ( attribute )* end of xml declaration
    private XmlDecl processing() {
        if (consumeLookahead(2)) {
            int start = scanner.getTokenStart();
            Attribute xmlAttributeItem;
            int xmlAttributesCount = 0;
            boolean zero;
            for (zero = true; zero;) {
                if ((xmlAttributeItem = parseAttributeItem()) != null) {
                    zero = true;
                    xmlAttributesCount++;
                    pushNode(xmlAttributeItem);
                } else {
                    zero = false;
                }
            }
            Attribute[] xmlAttributes;
            if (xmlAttributesCount > 0) {
                System.arraycopy(nodes, (nodeTop -= xmlAttributesCount) + 1, xmlAttributes = new Attribute[xmlAttributesCount], 0, xmlAttributesCount);
            } else {
                // No attributes give a null array rather than an empty one, and parseElement does
                // the same.
                xmlAttributes = null;
            }
            if (matchLookahead(3)) {
                return new XmlDecl(start, scanner.getTokenEnd(), xmlAttributes);
            }
            throw new XmlParserError(new String[]{"EndXmlDecl"});
        }
        return null;
    }

    // element = begin of element name ( attribute )* element tail
    private TagBase parseElement() {
        if (consumeLookahead(4)) {
            int beginName = scanner.getTokenStart();
            char[] elementName = scanner.getTokenChars();
            TagBase resultNode;
            int attributesCount = 0;
            Attribute[] attributes;
            Attribute xmlAttributeItem;
            boolean zero;
            for (zero = true; zero;) {
                if ((xmlAttributeItem = parseAttributeItem()) != null) {
                    zero = true;
                    attributesCount++;
                    pushNode(xmlAttributeItem);
                } else {
                    zero = false;
                }
            }
            if (attributesCount > 0) {
                // Pops the counted items off the shared stack. If nodeTop was 4 and three
                // attributes were pushed, it is now 7; it drops back to 4, and slots 5 to 7 are
                // copied.
                System.arraycopy(nodes, (nodeTop -= attributesCount) + 1, attributes = new Attribute[attributesCount], 0, attributesCount);
            } else {
                attributes = null;
            }
            // A null tail means neither > nor /> followed the attributes.
            if ((resultNode = parseElementTail(beginName, elementName, attributes)) != null) {
                return resultNode;
            } else {
                throw new XmlParserError(new String[]{"xmlElementEmptyOrNot"});
            }
        } else {
            return null;
        }
    }

    private TagBase parseElementTail(int beginName, char[] elementName, Attribute[] attributes) {
        // element tail = end of element ( content )* begin of end element name end of element
        //              | end of empty element
        if (consumeLookahead(5)) {
            Element element = new Element(beginName, scanner.getTokenEnd(), elementName, attributes);
            // Pushed before the content is parsed, so nested elements see it as their parent in
            // the schema check.
            elementStack.push(element);
            XmlContent[] xmlContentArray = parseContentArray();
            if (matchLookahead(6)) {
                // Compares the end-tag name with the open element; the error span starts where
                // that token starts.
                elementStack.popChecked(scanner.getTokenStart(), scanner.getTokenChars());
                if (matchLookahead(5)) {
                    // Children are null when the element has no content.
                    element.children = xmlContentArray;
                    return element;
                } else {
                    throw new XmlParserError(new String[]{">"});
                }
            }
            throw new XmlParserError(new String[]{"EndElementName"});
        }
        if (consumeLookahead(7)) {
            EmptyElement emptyElement = new EmptyElement(beginName, scanner.getTokenEnd(), elementName, attributes);
            // Pushed only to run the schema and attribute checks, then popped at once, since
            // nothing can nest in it.
            elementStack.push(emptyElement);
            elementStack.pop();
            return emptyElement;
        }
        return null;
    }

    // ( content )*
    private XmlContent[] parseContentArray() {
        int xmlElementsCount;
        XmlContent[] xmlElements;
        XmlContent xmlElement;
        XmlContent item;

        // The first item is handled separately so that an element with no content gets null
        // instead of an empty array.
        if ((item = parseContentItem()) != null) {
            xmlElementsCount = 0;
            xmlElementsCount++;

            pushNode(item);
            for (boolean zero = true; zero;) {
                if ((xmlElement = parseContentItem()) != null) {
                    zero = true;
                    pushNode(xmlElement);
                    xmlElementsCount++;
                } else {
                    zero = false;
                }
            }
            System.arraycopy(nodes, (nodeTop -= xmlElementsCount) + 1, xmlElements = new XmlContent[xmlElementsCount], 0, xmlElementsCount);
        } else {
            xmlElements = null;
        }

        return xmlElements;
    }

    private XmlContent parseContentItem() {
        // content = character data | element | white space
        TagBase xmlElement;
        XmlContent content;
        // The three kinds are tried in this order. If none matches, the token stays in lookahead
        // for the end-tag check in parseElementTail.
        if (consumeLookahead(8)) {
            content = new CharData(scanner.getTokenStart(), scanner.getTokenEnd(), scanner.getText());
        } else if ((xmlElement = parseElement()) != null) {
            content = xmlElement;
        } else if (consumeLookahead(0)) {
            // White space inside an element is kept as a Comment node holding the token's
            // characters.
            content = new Comment(scanner.getTokenStart(), scanner.getTokenEnd(), scanner.getTokenChars());
        } else {
            return null;
        }
        return content;
    }

    private Attribute parseAttributeItem() {
        char[] attributeName;
        // Attribute names are read straight from the scanner, not through the token buffer; null
        // ends the attribute list.
        if ((attributeName = scanner.scanAttributeName()) == null) {
            return null;
        }
        int attributeBeginName = scanner.getTokenStart();
        if (consumeLookahead(9)) {
            char[] value = scanner.scanAttributeValue();
            // The value node's span is the token's span narrowed by one character at each end.
            return new Attribute(attributeBeginName, scanner.getTokenEnd(), attributeName, new AttributeValue(scanner.getTokenStart() + 1, scanner.getTokenEnd() - 1, value));
        }
        throw new XmlParserError(new String[]{"="});
    }

    private boolean matchLookahead(int token) {
        // Unlike consumeLookahead, this always uses up the token, matched or not, so callers throw
        // on a mismatch.
        if (lookahead < 0) {
            return token == scanner.nextToken();
        }
        int buffered = lookahead;
        lookahead = -1;
        return token == buffered;
    }

    private boolean consumeLookahead(int token) {
        if (lookahead < 0) {
            // The buffer is filled only when empty, so repeated tests against different codes see
            // the same token.
            lookahead = scanner.nextToken();
        }
        if (token == lookahead) {
            lookahead = -1;
            return true;
        }

        return false;
    }
    private Object[] nodes = new Object[100];
    private int nodeTop = -1;

    private void pushNode(Object o) {
        try {
            // Grows the same way as the element stack: once nodeTop reaches 100, the 100 entries
            // move into an array of 200 and o lands at index 100.
            nodes[++nodeTop] = o;
        } catch (ArrayIndexOutOfBoundsException ex) {
            // need to grow the stack
            System.arraycopy(nodes, 0, nodes = new Object[nodeTop << 1], 0, nodeTop);
            nodes[nodeTop] = o;
        }
    }

    static {
        emptyProlog = new Prolog(-1, -1, null);
    }

}
