package garroRio;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

public class garroRioEntryHandler {

	/**
	 * entries, sources and names are parallel arrays indexed 0..lastIndex and are always grown to
	 * the same length.
	 */
	public MessageException entries[] = new MessageException[10];

	/**
	 * Source array of each entry
	 */
	public char[][] sources = new char[10][];

	/**
	 * Source name of each entry
	 */
	public String[] names = new String[10];

	/**
	 * Last valid position in the entries array
	 */
	public int lastIndex = -1;

	/**
	 * Number of entries that are warnings
	 */
	private int warningCount;

	/**
	 * Number of entries that are not warnings
	 */
	private int errorCount;

	/**
	 * Line separator positions, cached per source array
	 */
	private garroRioObjectTable lineCache = new garroRioObjectTable();

	/**
	 * Creates a new, empty handler
	 */
	public garroRioEntryHandler() {
		warningCount = 0;
		errorCount = 0;
	}

	/**
	 * Adds the given entry, with the given source name and no source array.
	 */
	public void addEntry(
		String sourceName,
		MessageException entry) {
			// Delegates with no source array.
			this.addEntry(null,sourceName, entry);
	}
	/**
	 * Adds the given entry, together with its source array and source name.
	 * 
	 * @param sourceArray the source array of the entry, may be null
	 * @param sourceName the source name of the entry, may be null
	 * @param entry the entry to add
	 */
	public void addEntry(
		char[] sourceArray,
		String sourceName,
		MessageException entry) {
			
		// usual addition to the entries
		try {
			// The index is bumped before the store, so on overflow lastIndex equals the old
			// length. All old slots are copied and the arrays grow to 100 beyond it, e.g. from 10
			// to 110.
			entries[++lastIndex] = entry;
		} catch (ArrayIndexOutOfBoundsException e) {
			System.arraycopy(
				entries,
				0,
				(entries = new MessageException[lastIndex + 100]),
				0,
				lastIndex);
			// sources and names are resized to entries.length so the three arrays stay parallel.
			System.arraycopy(
				sources,
				0,
				(sources = new char[entries.length][]),
				0,
				lastIndex);
			System.arraycopy(
				names,
				0,
				(names = new String[entries.length]),
				0,
				lastIndex);
			entries[lastIndex] = entry;
		}
		// update contextual information
		sources[lastIndex] = sourceArray;
		names[lastIndex] = sourceName ;
		if (entry.isWarning()) {
			warningCount++;
		} else { // assume it is an error
			errorCount++;
		}
		
		
	}
	/**
	 * Adds the given entry, without source array or source name.
	 */
	public void addEntry(
		MessageException entry) {
			
		// usual addition to the entries
		addEntry(null, null, entry);
	}

	/**
	 * Finds an error entry if any, searching from the last entry added
	 * 
	 * @return the last entry that is an error, or null
	 */	
	public MessageException findFatal() {
		// Scans backwards so the most recently added error is found first. Every slot up to
		// lastIndex must hold an entry.
		for (int i = lastIndex + 1; --i >= 0;) {
			MessageException entry = this.entries[i];
			if (entry.isError()) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Returns true if at least one entry is an error
	 * 
	 * @return true if there is some error
	 */	
	public boolean hasFatal() {
		// Rescans all entries on every call.
		return findFatal() != null;
	}
	
	/**
	 * Prints an entry on the given print stream:
	 * its index and header, its message and the source snippet it refers to.
	 * 
	 * @param ps the PrintStream used to print the entry
	 */
	public void printEntry(
		java.io.PrintStream ps,
		MessageException entry,
		int  index,
		char[] sourceArray, String sourceName) {
			
		ps.println(index +" : "+entry.getHeader()+" :");
		ps.println(entry.getMessage());
		ps.println(formatSnippet(entry.getLine(), entry.getColumn(),sourceArray,sourceName));
	}

	/**
	 * Prints a formatted display of a line with a pointer to a given
	 * range of characters. A posssible result is as follows :
	 * <pre>
	 * (line 10 of Foo.java )
	 * foo(f.doit());
	 *	^^^^
	 * </pre>
	 * 
	 * @param start The start position, in sourceArray, of the range to point to
	 * @param end The end position, in sourceArray, of the range to point to
	 * @param sourceArray The array containing the chars
	 * @param sourceName The optionnal name of the source.
	 * @return The formatted line display
	 */

	public String formatSnippet(int start ,
								int end ,
								char[] sourceArray, String sourceName) {
		/* actual formated display of the whole line */
		StringBuilder displayString;

		// start and end are positions in sourceArray. An end before start collapses the range to
		// the single character at start.
		if (end < start) {
			end = start;
		}
		// With no source or no position, only "(in name)" is returned, or an empty string when the
		// name is null.
		if (sourceArray == null) { /* no source available */
			return describeSource(sourceName); 
		}
		if (start < 0) { /* no available position */
			return describeSource(sourceName);
		}
	
		// get sourceArray positions
		// find which line
		int startLine = 1;
		int[] lfPos;
		int errorSourceStart, errorSourceEnd;
		try {
			lfPos = lineStarts(sourceArray);
			int numLines = lfPos.length;		
			// An empty separator table is mapped to -2 here because searchLineIndex reads
			// lineStarts[middle] and needs at least one element.
			int lineIndex = numLines == 0 ? -2 : searchLineIndex(lfPos, 0, numLines - 1 , start);
			// startLine becomes the number of separators before start: 0 on the first line,
			// lfPos.length after the last, otherwise the found index + 1.
			if (lineIndex == -2){
				startLine = 0;
			} else {
				if (lineIndex == -1){
					startLine = lfPos.length;
				} else {
					startLine = lineIndex+1;
				}
			}
			// retrieve the line content			
			if (startLine -1<0){
				errorSourceStart = start;
			
				if (numLines==0){ // source has no line separator: use it as a whole
					errorSourceEnd = end;
				} else { // position on the first line
					// The first line is everything before the first separator. With lfPos[0] = 5
					// it has 5 chars, and an end beyond it is clamped to 4.
					int startSourceLine = lfPos[0];
					char[] errorValue = new char[startSourceLine];
					System.arraycopy(sourceArray, 0, errorValue, 0, errorValue.length);
					sourceArray = errorValue;			
					if (end >= startSourceLine){// clamp the end position on the line
					  errorSourceEnd = startSourceLine-1;
					} else {
					  errorSourceEnd = end;
					}					
				}
			} else {
				// error location starts after the newline character
				errorSourceStart = start-(lfPos[startLine-1]+1);				
				// The last line runs from just after the last separator to the end of the source.
				if (startLine == numLines) { // last line : after last line separator
					errorSourceEnd = end - (lfPos[startLine-1]+1);
					int startSourceLine = lfPos[startLine-1]+1;
					int endSourceLine = sourceArray.length-1;
					char[] errorValue = new char[endSourceLine - startSourceLine + 1];
					System.arraycopy(sourceArray, startSourceLine, errorValue, 0, errorValue.length);
					sourceArray = errorValue;			
				} else {
					// A middle line lies between separators startLine-1 and startLine. Positions
					// are made relative to its first character.
					int startSourceLine = lfPos[startLine-1]+1;
					int endSourceLine = lfPos[startLine]-1;
					if (end>endSourceLine){// clamp the end position on the line
					  errorSourceEnd = endSourceLine - startSourceLine;
					} else {
					  errorSourceEnd = end - startSourceLine;
					}					
					char[] errorValue = new char[endSourceLine - startSourceLine + 1];
					System.arraycopy(sourceArray, startSourceLine, errorValue, 0, errorValue.length);				
					sourceArray = errorValue;
				}
			}
			// For "\r\n" the recorded separator is the '\n', so the copied line still ends with
			// '\r'. It is dropped here, and the end is pulled back if it pointed at it.
			if ((sourceArray.length>0) &&(sourceArray[sourceArray.length-1]=='\r')){
				// discarding the '\r' character	
				int length = sourceArray.length;			
				System.arraycopy(sourceArray, 0, sourceArray = new char[sourceArray.length-1], 0, sourceArray.length);
				if (errorSourceEnd == length-1){
					errorSourceEnd--;
				}
			}
			// underline part of the line which is relevant
			char[] underline = new char[errorSourceEnd+ 1];
			
			for (int i = underline.length; --i >= errorSourceStart;){
				if (sourceArray[i]=='\t'){
					underline[i]='\t';
				} else {
					underline[i]='^';
				}
			}
			for (int i = errorSourceStart; --i >= 0;) {
				if (sourceArray[i]=='\t'){
					underline[i]='\t';
				} else {
					underline[i]=' ';
				}
			}
			// startLine counts separators before the range, so startLine + 1 is the 1-based line
			// number.
			displayString =
				new StringBuilder("(line ").append(startLine + 1).append(" of ").append(sourceName).append(")\n"); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-2$
			
			displayString.append(new String(sourceArray)).append("\n").append(new String(underline)); //$NON-NLS-1$
			return displayString.toString();
		} catch (ArrayIndexOutOfBoundsException e) {
			return new StringBuilder("(line ").append(startLine + 1).append(" of ").append(sourceName).append(")\n").append("..........").toString();
		}
	}

	/**
	 * Returns a description of the source
	 * @param sourceName name of the source - if null, answer empty string
	 * @return the name of the source in parentheses, empty if null name
	 */
	private static String describeSource(String sourceName) {
		return (sourceName == null) ? "" : new StringBuilder("(in ").append(sourceName).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-2$
	}

	/**
	 * Answer the array of line separator positions of the source, which is
	 * empty if no line separator is identified. A "\r\n" pair counts once.
	 * The result is cached per source array.
	 */
	public int[] lineStarts(char[] source) {
		// look the source up in the cache, comparing by identity
		garroRioObjectTable cache = lineCache;
		// Keys compare by identity, so an equal but distinct array is scanned again, and an array
		// changed in place keeps its cached positions.
		int[] bucket = cache.buckets[(source.hashCode() & 0x7FFFFFFF) % cache.buckets.length];
		Object cached = null;
		for (int i = bucket[0]; --i > 0; i--) {
			if (source == cache.keys[bucket[i - 1]]) {
				cached = cache.values[bucket[i]];
				break;
			}
		}
		if (cached != null) {
			return (int[]) cached;
		}
		int[] lineStarts;
		int length = source.length;
		// Starts at length / 10 slots and grows by 500 on overflow. An array shorter than 10 chars
		// starts with no slots and grows on the first separator.
		int[] result = new int[length / 10];
		int lineStartsCounter = -1;
		int lastCarriageReturn = -2;
		loop : for (int pos = -1; ++pos < length;) {
			char currentCharacter = source[pos];
			switch (currentCharacter) {
				case '\r' :
					lastCarriageReturn = pos;
					try {
						result[++lineStartsCounter] = pos;
					} catch (ArrayIndexOutOfBoundsException e) {
						System.arraycopy(
							result,
							0,
							result = new int[lineStartsCounter + 500],
							0,
							lineStartsCounter);
						result[lineStartsCounter] = pos;
					}
					continue loop;
				case '\n' :
					// A '\n' right after '\r' overwrites that entry, so the pair records only the
					// '\n' position.
					if ((lastCarriageReturn == pos - 1)) { // \r\n
						result[lineStartsCounter] = pos;
						// be sure to accept two DOS characters on the same line (distinguish from a MAC line delimitor)
						continue loop;
					}
					try {
						result[++lineStartsCounter] = pos;
					} catch (ArrayIndexOutOfBoundsException e) {
						System.arraycopy(
							result,
							0,
							result = new int[lineStartsCounter + 500],
							0,
							lineStartsCounter);
						result[lineStartsCounter] = pos;
					}
					continue loop;
			}
		}
		// Trims to exactly the separators found. The result is empty when there are none.
		System.arraycopy(
			result,
			0,
			(lineStarts = new int[lineStartsCounter + 1]),
			0,
			lineStartsCounter + 1);
		lineCache.put(source, lineStarts);
		return lineStarts;
	}

	/**
	 * Print the entries to System.out
	 */
	public boolean printAll() {
	 return printAll(System.out);
	}
	/**
	 * Prints all entries on the given print stream and clears them.
	 * Returns true if at least one of them is an error.
	 */
	public boolean printAll(java.io.PrintStream ps) {
		// Nothing is printed when no entry was added.
		if (lastIndex == -1) return false ;
		boolean hasError = false ;
		int index=0;
		for (int i = 0; i <= lastIndex; i++) {
			MessageException entry = entries[i];
			// Entries are numbered from 1 in the output.
			index++;
			printEntry(ps, entry,index,sources[i],names[i]);	
			hasError |= entries[i].isError() ;
		}	
		// Clearing only resets lastIndex. Later additions overwrite the old slots.
		lastIndex=-1;	
		return hasError;
	}
	/*
	 * Search the line number corresponding to a specific position.
	 * The search always begins at index 0.
	 */
	public static int searchLineIndex(final int[] lineStarts, int start, int end, int position) {
		
		// The start argument is not used. end becomes an exclusive bound, and lineStarts must be
		// non-empty and ascending.
		end++;
		int low = 0;
		int high = end;
		// find the line number
		int middle = (low + high) / 2;
		int current = lineStarts[middle];
		while (true) { // binary search
			// Returns the exact index on a match, -2 before the first separator, -1 after the
			// last, otherwise the index of the last separator below position. For {5, 12}: 3 gives
			// -2, 8 gives 0, 20 gives -1.
			if (current == position)
				return middle;
			if (current < position) {
				low = middle + 1;
			} else {
				high = middle;
			}
			if (low == high) {
				if (low == 0) {
					return -2;
				} else if (low == end) {
					return -1;
				} else {
					return low - 1;
				}
			}
			middle = (low + high) / 2;
			current = lineStarts[middle];
		}
	}
	
	/**
	 * The buffer is sized by available() before reading. EOFException is caught before
	 * IOException, so a short read keeps the buffer, while other read or open failures return
	 * null.
	 */
	public static byte[] readFileBytes(String filePathName) {
		byte[] fileByteContent = null;
		DataInputStream stream;
		stream=null;
		try {
			 stream = new DataInputStream(new FileInputStream(filePathName));
			// get the file content bytes
			fileByteContent = new byte[stream.available()];
			stream.readFully(fileByteContent);
		} catch (EOFException e) {
			// keep the bytes read so far
		} catch (IOException e) {
			fileByteContent = null;
		} finally {
			try {
				if (stream != null) stream.close();
			} catch (IOException e) {
			}
		}
		return fileByteContent;
	}
	
}
