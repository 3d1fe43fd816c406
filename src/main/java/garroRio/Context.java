package garroRio;

public final class Context {
	
	public SourcePosition screenSize;
	
	public Context(MicroUIFile file, SourcePosition screenSize) {
		// Only screenSize is kept. LocatedMessageException takes its line and column from it.
		this.screenSize = screenSize;
	}
}
