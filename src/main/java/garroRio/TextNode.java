package garroRio;

/**
 * Marks an XML node that holds text.
 */
public interface TextNode {
}
