package garroRio;

/**
 * An expected report entry: the end of its source name, its message index and a part of its
 * message. A null name or description matches any.
 */
public class ErrorDescription {

	/**
	 * The end of the source name, or <code>null</code>.
	 */
	public String name;

	/**
	 * The message index.
	 */
	public int kind;

	/**
	 * A part of the message, or <code>null</code>.
	 */
	public String description;
}
