package garroRio;

/**
 * Hash table from int keys to int values. Each bucket holds its next free
 * slot at index 0, followed by key/value pairs.
 */
public final class garroRioIntTable {
	private int[][] buckets;
	private int bucketCount;

	public garroRioIntTable() {
		this(50);
	}
	public garroRioIntTable(int initialSize) {
		buckets = new int[initialSize][];
		bucketCount = buckets.length;
		for (int i = initialSize; --i >= 0;) {
			// 21 ints: the free-slot marker plus room for 10 key/value pairs, with keys at odd and
			// values at even indexes.
			buckets[i] = new int[20 * 1 + 1];
			buckets[i][0] = 1;
		}
	}
	public final int get(int key) {
		// Masking the sign bit keeps the bucket index non-negative for negative keys.
		int index = (key & 0x7FFFFFFF) % bucketCount;
		int[] bucket = buckets[index];
			
		for (int i = bucket[0]; --i > 0; i--) {
			if (bucket[i - 1] == key) {
				return bucket[i];
			}
		}
		// 0 is returned for an absent key, so a stored 0 could not be told apart. Hence put
		// ignores zero values.
		return 0;
	}
	public final void put(int key, int value) {
		// a zero value is never stored
		while (value != 0) {
			int index = (key & 0x7FFFFFFF) % bucketCount;
			int[] bucket = buckets[index];
			int count = bucket[0];
				
			for (int i = count; --i > 0; i--) {
				if (bucket[i - 1] == key) {
					bucket[i]=value;
					return;
				}
			}
			if (count != 20 * 1 + 1) {
				bucket[count] = key;
				bucket[count+1]=value;
				bucket[0]+=2;
				return;
			}
		
			/*
			 * Rehash code: doubles the bucket array, enlarging any bucket that overflows,
			 * and starts over while a bucket had to be enlarged. The insertion is then retried.
			 */
			boolean oneMoreTry;

			do {
				oneMoreTry = false;
				int[][] oldBuckets = buckets;

				// The bucket array doubles, e.g. from 50 to 100 buckets.
				buckets = new int[bucketCount = oldBuckets.length << 1][];
				for (int i = bucketCount; --i >= 0; /*empty*/) {
					buckets[i] = new int[20 * 1 + 1];
					buckets[i][0] = 1;
				}

				for (int j = oldBuckets.length; --j >= 0;) {
					int[] oldBucket = oldBuckets[j];
					for (int i = oldBucket[0]; --i > 0; i--) {
						int oldKey = oldBucket[i - 1];
						int newIndex = (oldKey & 0x7FFFFFFF) % bucketCount;
						int[] newBucket = buckets[newIndex];
						int newBucketLength = newBucket[0];
						// A bucket that overflows during the rehash grows by one pair, and the
						// whole rehash is repeated.
						if (newBucketLength == newBucket.length) {
							oneMoreTry = true;
							int[] copy = new int[newBucketLength + 2];
							System.arraycopy(newBucket, 0, copy, 0, newBucketLength);
							buckets[newIndex] = copy;
							newBucket = copy;
						}
						newBucket[newBucketLength] = oldKey;
						newBucket[newBucketLength + 1] = oldBucket[i];
						newBucket[0] += 2;
					}
				}
			} while (oneMoreTry);
		}
	}
}
