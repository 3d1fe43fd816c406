/*
 * Entity names without the surrounding & and ;, which XmlWriter adds when escaping, so '<' becomes
 * &lt;.
 */
package garroRio;

public interface XmlEntities
{
    final char[]
    	AMP = new char[] { 'a', 'm', 'p' },
    	APOS = new char[] { 'a', 'p', 'o', 's' },
    	QUOT = new char[] { 'q', 'u', 'o', 't' },
    	GT = new char[] { 'g', 't' },
    	LT = new char[] { 'l', 't' },
    	SHY = new char[] { 's', 'h', 'y' },
    	HASH_X = new char[] { '#', 'x' };
}
