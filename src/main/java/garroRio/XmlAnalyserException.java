/*
 * Error thrown by the element stack's nesting and schema checks. It takes its text from
 * XmlMessages, and the thrower picks the message through messageIndex and arguments.
 */
package garroRio;

public final class XmlAnalyserException extends MessageException {

    private int start;
    private int end;

    public XmlAnalyserException(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public XmlAnalyserException(XmlNode xmlNode) {
        // The node's line and column are stored as start and end, which getLine and getColumn
        // return unchanged.
        this.start = xmlNode.line;
        this.end = xmlNode.column;
    }

    @Override
    public final String[] getMessages() {
        return XmlMessages.messages;
    }

    @Override
    public final int getLine() {
        return start;
    }

    @Override
    public final int getColumn() {
        return end;
    }

    @Override
    public final String getHeader() {
        return "Xml Analyser Error";
    }
}
