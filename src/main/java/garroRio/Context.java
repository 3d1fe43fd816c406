package garroRio;

public final class Context {
	
	public XmlNode node;
	
	public Context(MicroUIFile file, XmlNode node) {
		// Only node is kept. LocatedMessageException takes its line and column from it.
		this.node = node;
	}
}
