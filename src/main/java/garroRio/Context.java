package garroRio;

public final class Context {
	
	public XmlNode screenSize;
	
	public Context(MicroUIFile file, XmlNode screenSize) {
		// Only screenSize is kept. LocatedMessageException takes its line and column from it.
		this.screenSize = screenSize;
	}
}
