/*
 * Header element that dispatches itself to a Visitor and tells the header writer whether it opens
 * a new section.
 */
package garroRio;

public interface Block {

	public void accept(Visitor visitor);

	public boolean startsNewBlock();
}
