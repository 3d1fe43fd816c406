package garroRio;

/**
 * A string table that interns character sequences, so that equal sequences share one stored array.
 */
public class StringTable
{
	private int idCounter = -1;
	private int hashSize = 1000;
	private char[][] strings;
	private int stringCount;
	private garroRioIntTable indexMap;
	/**
	 * Each bucket holds triples of (character pair value, parent prefix id, prefix id).
	 */
	private int[][] buckets = new int[hashSize][];
	private int[] bucketSizes = new int[hashSize];
	
	private StringTable(int estimatedSize)
	{
		for (int i = hashSize; i-->0; ) {
			// Each bucket starts with room for four triples.
			buckets[i] = new int[12];
		}
		strings = new char[500][];
		indexMap = new garroRioIntTable(200);
	}
	
	/**
	 * Constructs an empty StringTable with a default string map size.
	 */
	public StringTable()
	{
		this(1000);
	}
	
	// maps an internal id to its slot in the string array, assigning the next slot on first use
	private int getIndex(int index)
	{
		int result;
		if ((result = indexMap.get(index)) == 0) { indexMap.put(index, result = stringCount + 1); }
		return result;
	}
	
	/**
	 * Interns the specified set of characters, returning the corresponding string.
	 * 
	 * @param chars A set of characters.
	 */
	public final char[] intern(char[] chars)
	{
		return internRange(chars, 0, chars.length);
	}
	
	/**
	 * Interns the specified range of characters, returning the corresponding string.
	 * 
	 * @param characters A set of characters.
	 * @param from The index to start at, inclusive.
	 * @param to The index to end at, exclusive.
	 */
	public final char[] internRange(char[] characters, int from, int to)
	{
		final char[] result = lookupOrAdd(characters, from, to, true);
		assert(result != null);
		return result;
	}
	
	/**
	 * Looks for the String corresponding to the specified range of characters.
	 * 
	 * @param chars A set of characters.
	 * @param from The index to start at, inclusive.
	 * @param to The index to end at, exclusive.
	 * @param create Unused; missing strings are always added.
	 */
	private char[] lookupOrAdd(char[] chars, int from, int to, boolean create)
	{
		// find the id
		int id;
		// With create set, findId adds any missing prefix, so an id is always produced here.
		if ((id = findId(chars, from, to, true)) == -1) { assert(false); return null; }
		
		// return the string
		return storeAt(id, chars, from, to);
	}
	
	/**
	 * Stores the string.
	 * 
	 * @param id The internal id for the string.
	 * @param chars The characters from which the string is to be embodied.
	 * @param from The index to start at, inclusive.
	 * @param to The index to end at, exclusive.
	 * @return The string corresponding to the specified range of characters.
	 */
	private char[] storeAt(int id, char[] chars, int from, int to)
	{
		// return the string if it was previously stored
		if (id <= stringCount) return strings[id];
		
		int size;
		
		// store the string and return it
		try
		{
			stringCount = id;
			strings[id] = new char[size = to-from];
			System.arraycopy(chars, from, strings[id], 0, to-from);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// The array grows to id plus hashSize, e.g. id 500 gives 1500 slots.
			size = strings.length;
			char[][] newStrings;
			System.arraycopy(strings, 0, newStrings = new char[id+hashSize][], 0, size);
			strings = newStrings;
			strings[id] = new char[to-from];
			System.arraycopy(chars, from, strings[id], 0, to-from);
		}
		return strings[id];
	}
	
	/**
	 * Walks the range one character at a time, chaining each prefix's id to the id of the prefix
	 * before it. Equal sequences therefore end on the same id. For an empty range no prefix is
	 * visited and the id stays -1.
	 */
	private int findId(char[] c, int from, int to, boolean create)
	{
		int id = -1;
		char ch = '\u001a';
		// iterate through the string one unit at a time
		for (int index = from-1; ++index < to;)
		{
			char previous = ch;
			ch = c[index];
			// The previous character is mixed in, and below the character's offset shifted left by
			// 8. An offset of 2 adds 512 before the mask and modulo.
			int value = (previous<<16)+ch;
			int slot = ((value + ((index - from)<<8)) & 0x7fffffff) % hashSize;
			
			// look up the id for the current (sub-)string
			int[] bucket = buckets[slot];
			int size = bucketSizes[slot];
			boolean found = false;
			for (int position = size; (position -= 3) >= 0;)
			{
				// A match needs both the same character pair and the same parent prefix.
				if (bucket[position] == value && bucket[position+1] == id) { id = bucket[position+2]; found = true; break; }
			}
			
			// if the id was not found, and we are supposed to add the element, do so
			if (found == false)
			{
				if (create)
				{
					if (size == bucket.length)
					{
						int[] newBucket;
						// A full bucket doubles, e.g. 12 to 24 ints.
						System.arraycopy(bucket, 0, newBucket = new int[size<<1], 0, size);
						bucket = newBucket;
						buckets[slot] = bucket;
					}
					bucket[size] = value;
					bucket[size+1] = id;
					id = ++idCounter;
					bucket[size+2] = id;
					bucketSizes[slot] = size + 3;
				}
				else { return -1; }
			}
		}
		
		// return the index for the id
		return getIndex(id);
	}
}
