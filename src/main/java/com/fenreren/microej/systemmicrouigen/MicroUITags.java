/*
 * Fills one char[] field per MicroUI definition word by passing that word's characters to a shared
 * StringTable's internRange, so a single constructor call, given the pool, sets every tag field.
 * Two more words, "geg" and "source", are also passed to the pool but kept in no field.
 */
package com.fenreren.microej.systemmicrouigen;

import garroRio.StringTable;

/**
 * Holds the tags as public fields for direct reads; nothing here recomputes them after
 * construction.
 */
public final class MicroUITags
{
	/**
	 * Element tags: each holds the result for its lower-case word, e.g. fontsTag for "fonts" and
	 * fontTag for "font", two distinct words.
	 */
	public char[] buttonsTag;
	public char[] commandTag;
	public char[] defaultTag;
	public char[] displayTag;
	public char[] extendedTag;
	public char[] fileTag;
	public char[] fontsTag;
	public char[] fontTag;
	
	public char[] rangeTag;
	/**
	 * Built from the single word "customrange", with no separator.
	 */
	public char[] customRangeTag;
	public char[] sectionsTag;
	public char[] startTag;
	public char[] endTag;
	
	public char[] heightTag;
	/**
	 * Plural "eventgenerators"; the singular "eventgenerator" goes to eventGeneratorTag.
	 */
	public char[] eventGeneratorsTag;
	public char[] microuiTag;
	public char[] nameTag;
	public char[] pointerTag;
	public char[] priorityTag;
	public char[] touchTag;
	public char[] valueTag;
	public char[] widthTag;
	
	public char[] arrayTag;
	public char[] elemTag;
	public char[] statesTag;
	public char[] eventGeneratorTag;
	public char[] valuesTag;
	
	public char[] numbersTag;
	/**
	 * classTag and propertyTag come from the words listed under the constructor's properties
	 * comment.
	 */
	public char[] classTag;
	public char[] propertyTag;



	public MicroUITags(StringTable internPool)
	{
		// microui definition
		char[] charTag = "buttons".toCharArray();
		// The whole array, offset 0 to its length, is handed to internRange; charTag is then
		// reused for the next word.
		buttonsTag = internPool.internRange(charTag,0,charTag.length);
		
		charTag = "command".toCharArray();
		commandTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "default".toCharArray();
		defaultTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "display".toCharArray();
		displayTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "extended".toCharArray();
		extendedTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "file".toCharArray();
		fileTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "fonts".toCharArray();
		fontsTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "font".toCharArray();
		fontTag = internPool.internRange(charTag, 0, charTag.length);
		
		charTag = "range".toCharArray();
		rangeTag = internPool.internRange(charTag, 0, charTag.length);
		
		charTag = "customrange".toCharArray();
		customRangeTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "sections".toCharArray();
		sectionsTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "start".toCharArray();
		startTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "end".toCharArray();
		endTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "geg".toCharArray();
		// Interned only for its pool entry; the returned array is dropped.
		internPool.internRange(charTag, 0, charTag.length);

		charTag = "height".toCharArray();
		heightTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "eventgenerators".toCharArray();
		eventGeneratorsTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "microui".toCharArray();
		microuiTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "name".toCharArray();
		nameTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "pointer".toCharArray();
		pointerTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "priority".toCharArray();
		priorityTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "source".toCharArray();
		// Same as "geg": entered in the pool, result not kept.
		internPool.internRange(charTag, 0, charTag.length);

		charTag = "touch".toCharArray();
		touchTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "value".toCharArray();
		valueTag = internPool.internRange(charTag, 0, charTag.length);

		charTag = "width".toCharArray();
		widthTag = internPool.internRange(charTag, 0, charTag.length);
		
		charTag = "array".toCharArray();
		arrayTag = internPool.internRange(charTag, 0, charTag.length);
		
		charTag = "elem".toCharArray();
		elemTag = internPool.internRange(charTag, 0, charTag.length);
		
		charTag = "states".toCharArray();
		statesTag = internPool.internRange(charTag, 0, charTag.length);
		
		charTag = "eventgenerator".toCharArray();
		eventGeneratorTag = internPool.internRange(charTag, 0, charTag.length);
		
		charTag = "numbers".toCharArray();
		numbersTag = internPool.internRange(charTag, 0, charTag.length);
		
		charTag = "values".toCharArray();
		// values is interned after numbers, the reverse of the field order above; nothing here
		// depends on that order.
		valuesTag = internPool.internRange(charTag, 0, charTag.length);

		//properties:
		
		charTag = "class".toCharArray();
		classTag = internPool.internRange(charTag, 0, charTag.length);
		
		charTag = "property".toCharArray();
		propertyTag = internPool.internRange(charTag, 0, charTag.length);
	
	}
	
}
