package garroRio;

/**
 * Hash table from objects, compared by identity, to objects.
 */
public final class garroRioObjectTable  {
	/**
	 * Keys and values are stored in their own arrays. Each bucket holds its next free
	 * slot at index 0, followed by pairs of indexes into these arrays:
	 *  
			[ nextFreeSlot keySlotIndex1 assocValueSlotIndex1 ... keySlotIndexN assocValueSlotIndexN ]
	 */
	Object[] keys;
	/**
	 * Buckets hold indexes into keys and values rather than the objects themselves.
	 */
	Object[] values;
	private int keyCount = -1, valueCount = -1;
	int[][] buckets;
	private int bucketCapacity;


	public garroRioObjectTable(){

		// Defaults to 500 key/value slots and 24 buckets. The int argument of the next constructor
		// is not used.
		this(500);
	}

	private garroRioObjectTable(int size) {
		this(500, 24);
	
	}
	private garroRioObjectTable(int initialSize ,int bucketSize) {

		keys = new Object[initialSize];
		values = new Object[initialSize];
		buckets = new int[bucketSize][];
		// 21 ints: the free-slot marker plus room for 10 index pairs.
		bucketCapacity = 21;

		for (int i = bucketSize; --i >= 0;) {
			buckets[i] = new int[21];
			buckets[i][0] = 1;
		}

	}
	public final void put(Object key, Object value) {
		int[] bucket;
		while (true) {
			// Buckets are chosen by hashCode() but keys match by identity. A null key throws
			// NullPointerException here.
			int index = (key.hashCode() & 0x7FFFFFFF) % buckets.length;
			bucket = buckets[index];
				
			for (int i = bucket[0]; --i > 0; i--) {
				if (key == keys[bucket[i - 1]]) {
					values[bucket[i]] = value;
					return;
				}
			}
			// With room left in the bucket, the new pair is appended after the loop.
			if (bucket[0] != bucketCapacity) {
				break;
			}
			/**
			 * Rehash code, if the bucket is full: alternately increases the bucket array size
			 * or the bucket length, switching whenever a bucket overflows, until a pass
			 * needs no enlarged bucket. The insertion is then retried.
			 */
			boolean increaseBucketArray = true;
			boolean oneMoreTry;
			do {
				oneMoreTry = false;

				Object[] oldValues = values;
				// The rehash rebuilds values compactly: every live value is stored again through
				// storeValue. The keys array is left as is, so key indexes stay valid.
				values = new Object[keys.length];
				valueCount = -1;

				int[][] oldBuckets = buckets;
				int newBucketSize;
				int newBucketCapacity;
				if (increaseBucketArray) {
					// increase bucket array size.
					newBucketSize = buckets.length << 1;
					newBucketCapacity = oldBuckets[0].length;     // no change
				} else {
					newBucketSize = buckets.length;               // no change
					// Bucket length grows as 2n + 1, e.g. from 21 to 43.
					bucketCapacity = newBucketCapacity = 2 * bucketCapacity + 1;   // increase bucket length
				}
				buckets = new int[newBucketSize][];
				for (int i = newBucketSize; --i >= 0; /*empty*/) {
					buckets[i] = new int[newBucketCapacity];
					buckets[i][0] = 1;
				}

				// rehash items
				for (int j = oldBuckets.length; --j >= 0;) {
					int[] oldBucket = oldBuckets[j];
					for (int i = oldBucket[0]; --i > 0; i--) {
						int keyIndex = oldBucket[i - 1];
						int newIndex = (keys[keyIndex].hashCode() & 0x7FFFFFFF) % newBucketSize;
						int[] newBucket = buckets[newIndex];
						int newBucketCount = newBucket[0];
						if (newBucketCount == newBucket.length-2) {
							if (!oneMoreTry) {
								increaseBucketArray = !increaseBucketArray;
								oneMoreTry = true;
							}
							int[] copy = new int[newBucketCount + 2];
							System.arraycopy(newBucket, 0, copy, 0, newBucketCount);
							buckets[newIndex] = copy;
							newBucket = copy;
						}
						newBucket[newBucketCount] = keyIndex;
						newBucket[newBucketCount + 1] = storeValue(oldValues[oldBucket[i]]);
						newBucket[0] += 2;
					}
				}
			} while (oneMoreTry);
		}
		int bIndex;
		try {
			// keys doubles on overflow, e.g. from 500 to 1000 slots.
			keys[++keyCount] = key;
		} catch (ArrayIndexOutOfBoundsException e) {
			System.arraycopy(
				keys,
				0,
				(keys = new Object[keyCount << 1]),
				0,
				keyCount);
			keys[keyCount] = key;
		}
		// The key index and value index are appended as a pair, and the free-slot marker moves on
		// by 2.
		bucket[bIndex = bucket[0]] = keyCount;
		bucket[bIndex+1]=storeValue(value);
		bucket[0]=bIndex+2;
	}

	private int storeValue(Object value) {
		try {
			// values doubles on overflow like keys. The returned index is what the bucket records.
			values[++valueCount] = value;
		} catch (ArrayIndexOutOfBoundsException e) {
			System.arraycopy(
				values,
				0,
				(values = new Object[valueCount << 1]),
				0,
				valueCount);
			values[valueCount] = value;
		}
		return valueCount;
	}
	
	@Override
	public final String toString() {
		int[][] buckets2 = buckets;
		Object[] k = keys;
		Object[] values2 = values;
		StringBuffer buffer = new StringBuffer();
		buffer.append("{ "); //$NON-NLS-1$
		for (int i = buckets2.length; --i >= 0; /*empty*/) {
			int[] bucket = buckets2[i];
			for (int j = bucket[0]; --j > 0; j--) {
				if (bucket[j] >= 0){
					
						buffer
						.append((k[bucket[j - 1]] == null ? "null" : k[bucket[j - 1]].toString())+"=" + (values2[bucket[j]] == null ? "null" : values2[bucket[j]].toString())+", "); //$NON-NLS-1$ //$NON-NLS-2$ 
				}
			}
		}
		buffer.append('}');
		return buffer.toString();
	}
}
