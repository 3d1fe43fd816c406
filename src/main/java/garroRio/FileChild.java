package garroRio;

/**
 * A {@link Node} that belongs to a System MicroUI file.
 */
public abstract class FileChild extends Node {

	/**
	 * The global owner.
	 */
	public MicroUIFile owner;

	/**
	 * Creates a new {@link FileChild}.
	 */
	public FileChild(MicroUIFile owner, Context context) {
		super(context);
		// Every child keeps a reference to the root file it belongs to.
		this.owner = owner;
	}
}
