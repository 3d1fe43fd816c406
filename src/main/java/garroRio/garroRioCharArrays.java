package garroRio;

public abstract class garroRioCharArrays {

	/**
	 * Answer the result of splitting the argument array into subarrays
	 * at each ',' character. The divider argument is not used.
	 * 
	 * e.g.	split("abc,def".toCharArray(), ',') --> { {'a', 'b', 'c'}, {'d', 'e', 'f'}}.
	 */

	public static char[][] split(char[] array, char divider) {

		int length = array.length;

		// Take note of the word boundaries: the comma positions are stored
		// in ascending order at the end of the array
		int[] commas = new int[length];
		// first counts down from length, so after the loop first is also the index of the first
		// comma in commas.
		int first = length;

		for (int i = length; --i >= 0;) {
			if (array[i] == ',') {
				commas[--first] = i;
			}
		}

		// One more word than commas. For "abc,def" (length 7), the comma at 3 lands in commas[6],
		// first is 6, and wordCount is 7 + 1 - 6 = 2.
		int wordCount = length + 1 - first;
		if (wordCount == 1) {
			// Without a comma the argument array itself is returned, not a copy.
			return new char[][] { array };
		}

		char[][] splits = new char[wordCount][];
		int last = 0;

		// Populate the result array
		System.arraycopy(array, 0, splits[0] = new char[commas[first]], 0, commas[first]);
		int index = first;
		// Each middle word runs from just after one comma up to the next. Adjacent commas give an
		// empty word.
		while (++index < length) {
			int start = commas[index - 1] + 1;
			System.arraycopy(
				array,
				start,
				splits[++last] = new char[commas[index] - start],
				0,
				commas[index] - start);
		}
		// the last word ends with the array
		int lastStart = commas[index - 1] + 1;
		System.arraycopy(
			array,
			lastStart,
			splits[++last] = new char[length - lastStart],
			0,
			length - lastStart);
		return splits;
	}
}
