/*
 * Serializes an XML tree to text. Each node's accept calls the matching visit method, which
 * appends to one StringBuffer. Elements with children put each child on its own line, indented by
 * one tab per nesting level through depth. All names, attribute values and character data pass
 * through writeEscaped. visitDocument starts a fresh buffer, and toString returns what was
 * written.
 */
package garroRio;

public final class XmlWriter
	extends XmlVisitor
	implements XmlEntities
{
    private StringBuffer out;
    private int depth;
    private String lineSeparator;
    
    /**
     * The line separator is fixed when the writer is constructed.
     */
    private XmlWriter(String lineSeparator) { out = new StringBuffer(); this.lineSeparator = lineSeparator; }
    public XmlWriter() { this(System.getProperty("line.separator")); }
     
	public final void visitAttribute(Attribute attribute)
    {
        writeEscaped(attribute.name, true);
        out.append("=\"");
        writeEscaped(attribute.value.text, true);
        out.append('"');
    }
    
    public final void visitCharData(CharData charData) { writeEscaped(charData.data, false); }
    
    public final void visitComment(Comment comment) { out.append("<!--").append(comment.data).append("-->"); }

    public final void visitDocument(Document document)
    {
		// Resetting here means a reused writer returns only the latest document.
		out = new StringBuffer();
		if (document.startTag != null) visitDeclaration(document.startTag);
		document.body.accept(this);
		// The end declaration is written after the body, behind a line break.
		if (document.endTag != null)
		{
			writeNewline();
			document.endTag.accept(this);
		}
	}
	
	private void writeTagStart(TagBase tagBase)
	{
		out.append('<');
		writeEscaped(tagBase.name, true);
		writeAttributes(tagBase.attributes);
	}
	
	private void writeAttributes(Attribute[] attributes)
	{ for (int i = -1, length = attributes.length; ++i < length;) { out.append(' '); visitAttribute(attributes[i]); } }
    
	public final void visitElement(Element element)
    {
        writeTagStart(element);
        out.append('>');
        XmlContent[] children;
        // Example at depth 0: element a with children b and c gives "<a>", then a line break, a
        // tab and "<b/>", then a line break, a tab and "<c/>", then a line break and "</a>". An
        // element without children stays on one line as "<a></a>".
        if ((children = element.children) != null && children.length > 0)
        {
            depth++;
            writeNewline();
            for (int i = -1, length = children.length; ++i < length;)
            {
                children[i].accept(this);
                if (i < length-1) writeNewline();
            }
            // depth drops before the final break so the closing tag lines up with its opening tag.
            depth--;
            writeNewline();
        }
        out.append("</");
        writeEscaped(element.name, true);
        out.append('>');
    }
    
	public final void visitDeclaration(Prolog declaration)
	{
		// A prolog without content writes nothing; otherwise its content is dispatched and
		// followed by a line break.
		if (declaration.attributes != null)
		{
			declaration.attributes.accept(this);
			writeNewline();
		}
	}
	
	public final void visitXmlDecl(XmlDecl decl)
	{
		out.append("<?xml");
		// Each attribute is preceded by a single space, as in element start tags.
		writeAttributes(decl.attributes);
		out.append("?>");
	}
	
	private void writeNewline()
	{
		int i = depth;
    	out.append(lineSeparator);
    	for (; --i >= 0; ) out.append('\t');
	}
	
	public final String toString() { return out.toString(); }
	
	/**
	 * Empty elements are written self-closed, after the same name and attribute output as a start
	 * tag.
	 */
	public final void visitEmptyElement(EmptyElement tagBase)
	{
		writeTagStart(tagBase);
		out.append("/>");
	}
	
	// internal string writing methods
	
	public final void visitAttributeValue(AttributeValue attrElement)
	{ writeEscaped(attrElement.text, true); }
    
    /**
     * A double quote is escaped only in attribute values, while an apostrophe is always escaped.
     * Any character outside space to tilde becomes a hex reference, e.g. a tab becomes &#x9; and
     * 0xE9 becomes &#xe9;.
     */
    private void writeEscaped(char[] c, boolean attValue)
    {
        int i = -1;
        for (int length = c.length; ++i < length;)
        {
            // The five named characters are matched before the printable-range test in default, so
            // '<' and '>' are escaped even though they lie between space and tilde.
            switch (c[i])
            {
	            case '"':
	                if (attValue) out.append('&').append(QUOT).append(';');
	            	else out.append(c[i]);
	            	break;
	            case '&':
	            	out.append('&').append(AMP).append(';');
	            	break;
	            case '\'':
	            	out.append('&').append(APOS).append(';');
	            	break;
	            case '<':
	            	out.append('&').append(LT).append(';');
	            	break;
	            case '>':
	            	out.append('&').append(GT).append(';');
	            	break;
	            default:
	            	if (c[i] >= ' ' && c[i] < '\u007f') out.append(c[i]);
	            	else
	            	{
	            		out.append('&').append(HASH_X);
	            		// Integer.toHexString gives lowercase digits without padding.
	            		out.append(Integer.toHexString(c[i]));
	            		out.append(";");
	            	}
            }
        }
    }
        
}
