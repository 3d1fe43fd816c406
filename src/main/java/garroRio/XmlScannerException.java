/*
 * Scanner error holding a start and end position, which getLine and getColumn return as given. Its
 * text comes from XmlMessages.
 */
package garroRio;

public final class XmlScannerException extends MessageException {

    private int start;
    private int end;

    public XmlScannerException(int start, int end) {
        this.start = start;
        this.end = end;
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
        return "Xml Scanner Error";
    }

    public final void failWith(char c) {
        // Selects message 0 with c as its single argument and throws this same instance, so the
        // call never returns normally.
        messageIndex = 0;
        arguments = new String[]{new String(String.valueOf(c))};
        throw this;
    }
}
