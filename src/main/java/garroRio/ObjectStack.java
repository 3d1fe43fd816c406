/*
 * Array-backed stack of ten initial slots; push stores at the next index and returns it.
 */
package garroRio;

public final class ObjectStack {
	public Object[]	elements = new Object[10];
	public int		top = -1;
	
	public ObjectStack() { this(10); }
	private ObjectStack(int size) { }
	
	public final int push(Object obj)
	{
		try { elements[++top] = obj; }
		catch (ArrayIndexOutOfBoundsException e)
		{
			// On overflow top is already 10, so capacity doubles to 20, the first 10 entries are
			// copied and the object lands at index 10.
			Object[] newElements = new Object[top<<1];
			System.arraycopy(elements, 0, newElements, 0, top);
			elements = newElements;
			elements[top] = obj;
		}
		return top;
	}
}
