/*
 * Turns a SystemMicroUI XML file into a MicroUIFile model by reading the file, parsing it against
 * a fixed tag schema and walking the resulting document as an XmlVisitor. Each element is routed
 * to an add method that validates its attributes, reports problems to the generator's monitor and
 * stores items in working pools and lookup tables. Names of displays, arrays and event generators
 * share one symbol list, so they must be unique across all of them. References that may point
 * forward (touch to display, states to arrays) are only recorded while visiting and are resolved
 * in finish(). finish() runs when the root microui element closes, then publishes the displays and
 * clears the working tables.
 */
package com.fenreren.microej.systemmicrouigen;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Pattern;

import garroRio.XmlVisitor;
import garroRio.Generator;
import garroRio.Attribute;
import garroRio.CharData;
import garroRio.Comment;
import garroRio.Document;
import garroRio.Element;
import garroRio.EmptyElement;
import garroRio.garroRioMessage;
import garroRio.XmlNode;
import garroRio.Prolog;
import garroRio.XmlParserError;
import garroRio.XmlElementStack;
import garroRio.XmlScannerException;
import garroRio.XmlParser;
import garroRio.XmlAnalyserException;
import garroRio.garroRioElementSchema;
import garroRio.Buttons;
import garroRio.Commands;
import garroRio.GenericEventGenerator;
import garroRio.CustomRange;
import garroRio.Display;
import garroRio.NamedElement;
import garroRio.FontFile;
import garroRio.Fonts;
import garroRio.EventGenerators;
import garroRio.KnownRange;
import garroRio.Pointer;
import garroRio.KeyValue;
import garroRio.Range;
import garroRio.States;
import garroRio.MicroUIFile;
import garroRio.Touch;
import garroRio.Context;
import garroRio.MessageException;
import garroRio.garroRioEntryHandler;

/**
 * Parses a "SystemMicroUI" XML description into a
 * {@link MicroUIFile} structure, checking names,
 * numeric ranges and cross references (touch displays, states arrays).
 */
public final class garroRioSystemMicroUIParser extends XmlVisitor {

	/**
	 * Matches Java-like qualified names, such as
	 * "names.whole.qualified.names".
	 */
	private static Pattern identifierPattern;
	static {
		// For example "a.b_1" matches, while "1a", "a..b" and "a." do not.
		identifierPattern = Pattern.compile("[a-zA-Z_][a-zA-Z_0-9]*(\\.[a-zA-Z_][a-zA-Z_0-9]*)*");
	}
	
	/** The generation context. */
	private Generator generator;

	/**
	 * The structure being generated, created by {@link #generate()}.
	 */
	private MicroUIFile result;
	
	// Resource pools, only useful during generation process.
	private ArrayList symbolNames;
	/**
	 * Displays accepted so far, in declaration order; an index into this list becomes the
	 * display's position and its first entry is the fallback default.
	 */
	private ArrayList displays;
	/**
	 * Every item registered through addSymbol, in id order; it is published as the event generator
	 * array when the eventGenerators element closes.
	 */
	private ArrayList namedItems;
	/**
	 * Font files accepted so far; a fresh rangeEntries list is created for each font element
	 * before its children are visited.
	 */
	private ArrayList fontFiles;
	private ArrayList rangeEntries;
	private ArrayList properties;
	
	// Misc, for generation.
	private Display defaultDisplay;
	/**
	 * Maps each Touch to the display name it refers to, until resolveTouches() finds the Display.
	 */
	private Hashtable touchNames;
	/**
	 * Maps an array name to its collected int values; addElem replaces the entry with a longer
	 * copy for each elem child.
	 */
	private Hashtable arrayValues;
	/**
	 * Maps each States item to a pair {numbers array name, values array name or null}, resolved in
	 * resolveValues().
	 */
	private Hashtable valueRefs;
	/**
	 * Name of the array element being filled; elem children append to arrayValues under this key.
	 */
	private char[] currentArray;
	/**
	 * Next id given out by addSymbol, so registered items get 0, 1, 2… in visiting order.
	 */
	private int nextId;

	/** Characters that may not appear in event generator property keys and values. */
	private static final char[] separators = {';', ':', ',', '|', '='};

	/**
	 * Create a SystemMicroUI parser.
	 * 
	 * @param generator the generation context.
	 */
	public garroRioSystemMicroUIParser(Generator generator) {
		//
		this.generator = generator;
		
		//
		symbolNames = new ArrayList();
		displays = new ArrayList();
		namedItems = new ArrayList();
		fontFiles = new ArrayList();
		touchNames = new Hashtable();
		valueRefs = new Hashtable();
		arrayValues = new Hashtable();
		
		//
		nextId = 0;
	}

	/**
	 * Generate the {@link MicroUIFile} object for the attached source file.
	 * 
	 * @return the generated structure, or null when an error occurred.
	 */
	public final MicroUIFile generate() {
		//
		File sourceFile = generator.sourceFile;

		// Extract the XML content to the heap.
		String path = sourceFile.getAbsolutePath();
		// Null or empty content both end generation early with message index 4 and a null result.
		byte[] content = garroRioEntryHandler.readFileBytes(path);
		if (content==null || content.length==0) {
			//
			garroRioMessage message = new garroRioMessage();
			message.messageIndex = 4;
			generator.monitor.addEntry(path, message);
			
			//
			return null;
		}
		
		//
		XmlParser parser = new XmlParser(generator.symbols, content);
		// The schemas below are installed on the parser's element stack before parsing. Each entry
		// pairs a tag with its allowed child tags, its attribute names and a parallel boolean
		// array; the entries set to true line up with the attributes the add methods null-check as
		// optional. Attribute order fixes the indexes the add methods read, e.g. for display
		// [0]=name, [1]=priority, [2]=default.
		XmlElementStack tokensParser = parser.elementStack;
		MicroUITags schema = generator.rootNode;
		garroRioElementSchema[] st = new garroRioElementSchema[16];
		st[0] = new garroRioElementSchema(schema.microuiTag,
				new char[][] { schema.displayTag, schema.eventGeneratorsTag, schema.fontsTag, schema.arrayTag }, new char[][] {}, new boolean[] {});
		st[1] = new garroRioElementSchema(schema.displayTag, new char[][] {}, new char[][] {
		/**/schema.nameTag, schema.priorityTag, schema.defaultTag,
		/**/}, new boolean[] { false, true, true, });
		st[2] = new garroRioElementSchema(schema.eventGeneratorsTag,
				new char[][] { schema.commandTag, schema.buttonsTag, schema.pointerTag, schema.touchTag,
						schema.statesTag, schema.eventGeneratorTag },
				new char[][] {
				/**/schema.priorityTag,
				/**/}, new boolean[] { true });
		st[3] = new garroRioElementSchema(schema.fontsTag,
				new char[][] { schema.fontTag }, new char[][] {}, new boolean[] {});
		st[4] = new garroRioElementSchema(schema.fontTag, new char[][] {
		/**/schema.rangeTag, schema.customRangeTag,
		/**/}, new char[][] {
		/**/schema.fileTag,
		/**/}, new boolean[] { false });
		st[5] = new garroRioElementSchema(schema.rangeTag, new char[][] {}, new char[][] {
		/**/schema.nameTag, schema.sectionsTag,
		/**/}, new boolean[] { false, true });
		st[6] = new garroRioElementSchema(schema.customRangeTag, new char[][] {},
				new char[][] { schema.startTag, schema.endTag },
				new boolean[] { false, false });
		st[7] = new garroRioElementSchema(schema.arrayTag, new char[][] { schema.elemTag }, new char[][] {
		/**/schema.nameTag,
		/**/}, new boolean[] { false });
		st[8] = new garroRioElementSchema(schema.elemTag, new char[][] {},
				new char[][] { schema.valueTag }, new boolean[] { false });
		st[9] = new garroRioElementSchema(schema.commandTag, new char[][] {},
				new char[][] { schema.nameTag }, new boolean[] { false });
		st[10] = new garroRioElementSchema(schema.buttonsTag, new char[][] {}, new char[][] {
		/**/schema.nameTag, schema.extendedTag,
		/**/}, new boolean[] { false, true });
		st[11] = new garroRioElementSchema(schema.pointerTag, new char[][] {}, new char[][] {
		/**/schema.nameTag, schema.widthTag, schema.heightTag, schema.extendedTag,
		/**/}, new boolean[] { false, false, false, true });
		st[12] = new garroRioElementSchema(schema.touchTag, new char[][] {},
				new char[][] { schema.nameTag, schema.displayTag }, new boolean[] { false, false });
		st[13] = new garroRioElementSchema(schema.statesTag, new char[][] {}, new char[][] {
		/**/schema.nameTag, schema.numbersTag, schema.valuesTag,
		/**/}, new boolean[] { false, false, true });
		st[14] = new garroRioElementSchema(schema.eventGeneratorTag, new char[][] {//
		/**/schema.propertyTag,
		/**/}, new char[][] {
		/**/schema.nameTag, schema.classTag,
		/**/}, new boolean[] { false, false });
		st[15] = new garroRioElementSchema(schema.propertyTag, new char[][] {},
				new char[][] { schema.nameTag, schema.valueTag }, new boolean[] { false, false });
		tokensParser.schemas = st;

		// Create the root node of the generated structure.
		result = new MicroUIFile(null, sourceFile, parser.scanner.source);

		// Launch processing.
		Document document;
		// Each parse failure is reported and yields null; the visitor is only run on a fully
		// parsed document.
		try {
			document = parser.parseDocument();
		}
		catch (XmlAnalyserException analyserError) {
			report(analyserError);
			return null;
		}
		catch (XmlParserError parseError) {
			// A parser error is stamped with the scanner's current position before it is reported.
			parseError.line = parser.scanner.getLine();
			parseError.column = parser.scanner.getColumn();
			report(parseError);
			return null;
		}
		catch (XmlScannerException scanError) {
			report(scanError);
			return null;
		}
		// The root context points at the document node so later messages on the whole file have a
		// location.
		result.context = toLocation(document);
		visitDocument(document);
		return result;
	}
	
	/**
	 * Wraps a node with the result file so reported messages carry the node's position.
	 */
	private Context toLocation(XmlNode node) {
		return new Context(result, node);
	}
	
	//

	private void report(MessageException info) {
		// Every message is filed under the parsed source and the absolute path of the result's
		// file.
		generator.monitor.addEntry(result.source, result.file.getAbsolutePath(), info);
	}
	
	/**
	 * Returns null for an absent attribute, which the add methods treat as "not given"; present
	 * values are interned, and later code compares names and tags with == and uses them as
	 * Hashtable keys on that basis.
	 */
	private char[] valueAt(Attribute[] attr, int index) {
		Attribute attribute = attr[index];
		return (attribute == null) ? null : generator.symbols.intern(attribute.value.text);
	}

	// Override for Prolog.
	@Override
	public void visitDeclaration(Prolog prolog) {
		System.out.println("generateXmlProlog() " + prolog);
	}

	/**
	 * Only traces attributes at verbosity 9; attribute values are read through valuesOf instead.
	 */
	@Override
	public final void visitAttribute(Attribute attribute) {
		//
		if (generator.options.verbosity == 9) {
			System.out.println("SystemMicroUIParser.generateXmlAttribute() " + attribute);
		}
	}
	
	/**
	 * Text content and comments carry no model data and are ignored.
	 */
	@Override
	public final void visitCharData(CharData strData) {
	}

	@Override
	public final void visitComment(Comment comment) {
	}
	
	/**
	 * Childless elements reach the model through this path, via addAttribute.
	 */
	@Override
	public final void visitEmptyElement(EmptyElement element) {

		//
		if (generator.options.verbosity == 9) {
			System.out.println("SystemMicroUIParser.generateXmlEmptyElement() " + element);
		}

		//
		char[] name = generator.symbols.intern(element.name);
		Context location = toLocation(element);
		char[][] extraAttributes = valuesOf(element.extraAttributes);
		addAttribute(name, extraAttributes, location);
	}

	/**
	 * Builds a value array aligned with the schema's attribute order, with null for each attribute
	 * left out.
	 */
	private char[][] valuesOf(Attribute[] extraAttributes) {
		char[][] result = new char[extraAttributes.length][];
		for (int i = result.length; --i >= 0;) {
			result[i] = valueAt(extraAttributes, i);
		}
		return result;
	}

	/**
	 * Dispatches on the interned tag by reference comparison; an empty microui root triggers
	 * finish() directly. Any tag not listed prints its name and throws a RuntimeException.
	 */
	private boolean addAttribute(char[] name, char[][] extraAttributes, Context location) {

		// Check supported attributes.
		boolean result;
		if (name==generator.rootNode.microuiTag) {
			finish();
			result = true;
		}
		else if (name==generator.rootNode.displayTag) {
			result = addDisplay(extraAttributes, location);
		}
		else if (name==generator.rootNode.commandTag) {
			result = addCommand(extraAttributes, location);
		}
		else if (name==generator.rootNode.buttonsTag) {
			result = addButtons(extraAttributes, location);
		}
		else if (name==generator.rootNode.pointerTag) {
			result = addPointer(extraAttributes, location);
		}
		else if (name==generator.rootNode.touchTag) {
			result = addTouch(extraAttributes, location);
		}
		else if (name==generator.rootNode.statesTag) {
			result = addStates(extraAttributes, location);
		}
		else if (name==generator.rootNode.eventGeneratorTag) {
			result = addEventGenerator(extraAttributes, location)!=null;
		}
		else if (name==generator.rootNode.arrayTag) {
			result = addArray(extraAttributes, location);
		}
		else if (name==generator.rootNode.elemTag) {
			result = addElem(extraAttributes, location);
		}
		else if (name==generator.rootNode.eventGeneratorsTag) {
			result = addEventGenerators(extraAttributes, location);
		}
		else if (name==generator.rootNode.fontsTag) {
			result = addFonts(location);
		}
		else if (name==generator.rootNode.fontTag) {
			result = addFont(extraAttributes, location)!=null;
		}
		else if (name==generator.rootNode.rangeTag) {
			result = addRange(extraAttributes, location);
		}
		else if (name==generator.rootNode.customRangeTag) {
			result = addCustomRange(extraAttributes, location);
		}
		else if (name==generator.rootNode.propertyTag) {
			result = addProperty(extraAttributes, location);
		}
		else {
			System.out.println("SystemMicroUIParser.addSystemMicroUIAttribute() " + new String(name));
			throw new RuntimeException();
		}
		return result;
	}

	// Override for ElementStart.
	@Override
	public final void visitElement(Element element) {
		
		//
		MicroUITags tokens = generator.rootNode;
		char[] name = generator.symbols.intern(element.name);
		Attribute[] listAttr = element.extraAttributes;
		Context location = toLocation(element);
		// The root visits all children first so every forward reference is known; finish() is
		// skipped once a fatal message exists.
		if (name==tokens.microuiTag) {
			super.visitElement(element);
			if (generator.monitor.hasFatal()) {
				return;
			}
			finish();
		}
		else if (name==tokens.eventGeneratorsTag) {
			// Children are registered while the base visitor walks them, and all items gathered in
			// namedItems are then published as the generator array.
			addEventGenerators(valuesOf(listAttr), location);
			super.visitElement(element);
			NamedElement[] eventGenerators = new NamedElement[namedItems.size()];
			namedItems.toArray(eventGenerators);
			result.eventGenerators.generators = eventGenerators;
		}
		else if (name==tokens.fontsTag) {
			// The fonts group is created before its font children are visited, so addFont can add
			// to fontFiles while the group exists.
			valuesOf(listAttr);
			addFonts(location);
			super.visitElement(element);
			result.fonts.fonts = (FontFile[])fontFiles.toArray(new FontFile[0]);
		}
		else if (name==tokens.fontTag) {
			// Ranges are gathered only when the font file resolved; otherwise the font's children
			// are not visited.
			FontFile fontInfo = addFont(valuesOf(listAttr), location);
			if (fontInfo!=null) {
				rangeEntries = new ArrayList();
				super.visitElement(element);
				fontInfo.ranges = (Range[])rangeEntries.toArray(new Range[0]);
			}
		}
		else if (name==tokens.arrayTag) {
			addArray(valuesOf(listAttr), location);
			super.visitElement(element);
		}
		else if (name==tokens.eventGeneratorTag) {
			// The properties list is reset per generator and children are always visited, but
			// properties are only attached and checked when the generator itself was accepted.
			GenericEventGenerator event = addEventGenerator(valuesOf(listAttr), location);
			properties = new ArrayList();
			super.visitElement(element);
			if (event!=null) {
				event.properties = (KeyValue[])properties.toArray(new KeyValue[0]);
				validateProperties(event);
			}
		}
		else if (element.children==null || element.children.length==0) {
			EmptyElement empty = new EmptyElement(element.line, element.column, element.name, element.attributes);
			empty.extraAttributes = listAttr;
			visitEmptyElement(empty);
		}
		else {
			super.visitElement(element);
		}
	}
	
	/**
	 * Checks the name, then the optional priority (1 to 10) and default flag; the display is only
	 * stored when the monitor has no fatal message.
	 */
	private boolean addDisplay(char[][] extraAttributes, Context location) {
		
		// Symbol name.
		char[] name = extraAttributes[0];
		if (!checkSymbol(name, location, generator.rootNode.displayTag)) {
			return false;
		}
		
		//
		Display result = new Display(this.result, location, name, displays.size());
		
		// Optional.
		if (extraAttributes[1]!=null) {
			int value = parseNumber(new String(extraAttributes[1]), location, generator.rootNode.priorityTag);
			checkRange(generator.rootNode.priorityTag, value, 1, 10, location);
			result.priority = value;
		}
		
		//
		if (extraAttributes[2]!=null) {
			boolean flag = parseFlag(new String(extraAttributes[2]), location, generator.rootNode.defaultTag);
			if (flag) {
				// A second display flagged default is reported with message 11 and the first one
				// stays default.
				if (defaultDisplay!=null) {
					garroRioMessage error = new garroRioMessage(location);
					error.messageIndex = 11;
					report(error);
				}
				else {
					defaultDisplay = result;
					result.defaultDisplay = true;
				}
			}
		}
		
		//
		if (generator.monitor.hasFatal()) {
			return false;
		}
		
		//
		displays.add(result);
		
		//
		return true;
	}

	/**
	 * Only the name is read; registration through addSymbol gives the command its id.
	 */
	private boolean addCommand(char[][] extraAttributes, Context location) {
		char[] name = extraAttributes[0];
		NamedElement item = new Commands(result, location, name);
		if (!addSymbol(item, generator.rootNode.commandTag)) {
			return false;
		}
		return true;
	}
	
	/**
	 * The optional extended value is only checked against a lower bound of zero.
	 */
	private boolean addButtons(char[][] extraAttributes, Context location) {
		char[] name = extraAttributes[0];
		Buttons item = new Buttons(result, location, name);
		if (!addSymbol(item, generator.rootNode.buttonsTag)) {
			return false;
		}
		// Optional.
		if (extraAttributes[1]!=null) {
			int value = parseNumber(new String(extraAttributes[1]), location, generator.rootNode.extendedTag);
			checkRange(generator.rootNode.extendedTag, value, 0, true, location);
			item.extended = value;
		}
		return true;
	}

	/**
	 * Width and height are required; each is parsed and must lie in 1 to 65535, so a value of 0 or
	 * 70000 is reported as out of interval.
	 */
	private boolean addPointer(char[][] extraAttributes, Context location) {
		
		// Symbol name.
		char[] name = extraAttributes[0];
		Pointer item = new Pointer(result, location, name);
		if (!addSymbol(item, generator.rootNode.pointerTag)) {
			return false;
		}
		
		//
		item.width = parseNumber(new String(extraAttributes[1]), location, generator.rootNode.widthTag);
		item.height = parseNumber(new String(extraAttributes[2]), location, generator.rootNode.heightTag);
		checkRange(generator.rootNode.widthTag, item.width, 1, 65535, location);
		checkRange(generator.rootNode.heightTag, item.height, 1, 65535, location);

		// Optional.
		if (extraAttributes[3]!=null) {
			int value = parseNumber(new String(extraAttributes[3]), location, generator.rootNode.extendedTag);
			checkRange(generator.rootNode.extendedTag, value, 0, true, location);
			item.extended = value;
		}
		
		//
		return true;
	}

	/**
	 * An empty display reference is reported with message 12 before the touch name is checked or
	 * registered.
	 */
	private boolean addTouch(char[][] extraAttributes, Context location) {
		
		// The display name is mandatory.
		char[] displayName = extraAttributes[1];
		if (displayName.length==0) {
			garroRioMessage info = new garroRioMessage(location);
			info.messageIndex = 12;
			report(info);
			return false;
		}
		
		// Register now, resolve the display later.
		char[] name = extraAttributes[0];
		Touch item = new Touch(result, location, name);
		if (!addSymbol(item, generator.rootNode.touchTag)) {
			return false;
		}
		// The display may be declared later in the file, so only its name is kept here.
		touchNames.put(item, displayName);
		return true;
	}

	/**
	 * The numbers array name is required; the values array name is optional and stored as null
	 * when absent or empty.
	 */
	private boolean addStates(char[][] extraAttributes, Context location) {
		
		//
		char[] name = extraAttributes[0];
		States item = new States(result, location, name);
		if (!addSymbol(item, generator.rootNode.statesTag)) {
			return false;
		}

		// Wait for end of parsing, to resolve the keys.
		char[] numbers = extraAttributes[1];
		char[] values;
		char[][] refs = new char[2][];
		refs[0] = numbers;
		// The check runs after addSymbol, so a states item with an empty numbers name has already
		// consumed a symbol name and an id.
		if (numbers.length==0) {
			report(new garroRioMessage(location).invalidArrayName(numbers));
			return false;
		}
		if ((values = extraAttributes[2])!=null && values.length!=0) {
			refs[1] = values;
		}
		else {
			refs[1] = null;
		}
		valueRefs.put(item, refs);
		
		//
		return true;
	}

	/**
	 * Returns the registered generator, or null when its name or its class name is rejected; the
	 * class name must match identifierPattern, e.g. "a.b.MyGen".
	 */
	private GenericEventGenerator addEventGenerator(char[][] extraAttributes, Context location) {
		//
		char[] name = extraAttributes[0];
		GenericEventGenerator item = new GenericEventGenerator(result, location, name);
		if (!addSymbol(item, generator.rootNode.eventGeneratorTag)) {
			return null;
		}
		
		//
		char[] custom;
		if (!isIdentifier(new String(custom = extraAttributes[1]))) {
			report(new garroRioMessage(location).invalidCustomEventGenerator(custom));
			return null;
		}
		item.className = custom;
		return item;
	}
	
	/**
	 * Stops at the first offending character over all properties, so only one message is reported
	 * per generator.
	 */
	private void validateProperties(GenericEventGenerator eventGenerator) {
		// Property keys and values must not contain separators.
		char[] tag = eventGenerator.name;
		KeyValue[] props = eventGenerator.properties;
		for (int i = 0; i < props.length; i++) {
			KeyValue prop = props[i];
			String keyName = new String(prop.key);
			if (!checkSeparators(tag, prop.key, "property key '"+keyName+"'", prop.context)) {
				return;
			}
			if (!checkSeparators(tag, prop.value, "the value of property '"+keyName+"'", prop.context)) {
				return;
			}
		}
	}

	/**
	 * Scans each character against every separator; for a key "a=b" it reports message 6 with the
	 * generator name, "=" and the element text.
	 */
	private boolean checkSeparators(char[] tag, char[] key, String element, Context location) {
		
		//
		for (int ikey = 0; ikey < key.length; ikey++) {
			char c = key[ikey];
			for (int i = 0; i < separators.length; i++) {
				if (c==separators[i]) {
					garroRioMessage message = new garroRioMessage(location);
					message.messageIndex = 6;
					message.arguments = new String[] {new String(tag), String.valueOf(c), element};
					report(message);
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Starts an empty entry for the array and makes it the target of the following elem children;
	 * array names share the symbol list with other named items.
	 */
	private boolean addArray(char[][] extraAttributes, Context location) {
		//
		char[] name = extraAttributes[0];
		if (!checkSymbol(name, location, generator.rootNode.arrayTag)) {
			return false;
		}

		//
		currentArray = name;
		arrayValues.put(name, new int[0]);
		return true;
	}

	/**
	 * Each value must be 0 to 255; the array is grown by copying, so [3, 4] plus 5 becomes [3, 4,
	 * 5] under the current array name.
	 */
	private boolean addElem(char[][] extraAttributes, Context location) {
		int value = parseNumber(new String(extraAttributes[0]), location, generator.rootNode.elemTag);
		checkRange(generator.rootNode.elemTag, value, 0, 255, location);
		
		//
		if (generator.monitor.hasFatal()) {
			return false;
		}

		//
		int[] previous = (int[])arrayValues.get(currentArray);
		int length = previous.length;
		int[] result = new int[length+1];
		System.arraycopy(previous, 0, result, 0, length);
		result[length] = value;
		arrayValues.put(currentArray, result);
		return true;
	}

	/**
	 * Only one eventGenerators group is allowed; a second one is reported and the first stays in
	 * place.
	 */
	private boolean addEventGenerators(char[][] extraAttributes, Context location) {
		if (result.eventGenerators!=null) {
			report(new garroRioMessage(location).singleGroupRequired(generator.rootNode.eventGeneratorsTag));
			return false;
		}
		
		//
		EventGenerators item = new EventGenerators(result, location);
		if (extraAttributes[0]!=null) {
			int value = parseNumber(new String(extraAttributes[0]), location, generator.rootNode.priorityTag);
			checkRange(generator.rootNode.priorityTag, value, 1, 10, location);
			item.priority = value;
		}
		result.eventGenerators = item;
		return true;
	}
	

	/**
	 * Range items have no validation here; they are appended to the list of the font being
	 * visited.
	 */
	private boolean addRange(char[][] extraAttributes, Context location) {
		KnownRange item = new KnownRange(result, location, extraAttributes[0], extraAttributes[1]);
		rangeEntries.add(item);
		return true;
	}

	private boolean addCustomRange(char[][] extraAttributes, Context location) {
		CustomRange item = new CustomRange(result, location, extraAttributes[0], extraAttributes[1]);
		rangeEntries.add(item);
		return true;
	}

	/**
	 * Properties are appended to the list of the enclosing eventGenerator and checked later by
	 * validateProperties.
	 */
	private boolean addProperty(char[][] extraAttributes, Context location) {
		KeyValue item = new KeyValue(result, location, extraAttributes[0], extraAttributes[1]);
		properties.add(item);
		return true;
	}

	/**
	 * Only one fonts group is allowed per file.
	 */
	private boolean addFonts(Context location) {
		if (result.fonts!=null) {
			report(new garroRioMessage(location).singleGroupRequired(generator.rootNode.fontsTag));
			return false;
		}
		result.fonts = new Fonts(result, location);
		return true;
	}

	/**
	 * The file attribute must resolve to an existing file; the FontFile is added to fontFiles and
	 * returned so its ranges can be attached.
	 */
	private FontFile addFont(char[][] extraAttributes, Context location) {
		File file;
		if ((file = resolveFile(extraAttributes[0], location, true))==null) {
			return null;
		}
		FontFile fontFile = new FontFile(result, location, file);
		fontFiles.add(fontFile);
		return fontFile;
	}
	
	// Helpers.
	
	private boolean addSymbol(NamedElement item, char[] tagName) {
		// Ids are only consumed by items whose name passes the check.
		if (!checkSymbol(item.name, item.context, tagName)) {
			return false;
		}
		item.id = nextId++;
		namedItems.add(item);
		return true;
	}
	
	/**
	 * When no display was flagged default, the first declared one becomes the default; with no
	 * displays nothing changes.
	 */
	private void ensureDefaultDisplay() {
		// Assert display 'default' member.
		if (defaultDisplay==null && displays.size()>0) {
			defaultDisplay = (Display)displays.get(0);
			defaultDisplay.defaultDisplay =  true;
		}
	}
	
	/**
	 * Runs after all displays are known. char[] equals is reference equality, so a match depends
	 * on both names coming from the same interning. An unmatched touch is reported with message 12
	 * and left without a display.
	 */
	private void resolveTouches() {
		// Resolve displays, for touch. Will have to wait for displays to be defined.
		for (Enumeration e = touchNames.keys(); e.hasMoreElements();) {
			Touch touch = (Touch)e.nextElement();
			char[] displayName = (char[])touchNames.get(touch);
			
			//
			{
				int i = displays.size();
				while (--i>=0) {
					Display d = (Display)displays.get(i);
					if (d.name.equals(displayName)) {
						touch.display = (Display)displays.get(i);
						break;
					}
				}
				if (i<0) {
					garroRioMessage info = new garroRioMessage(touch.context);
					info.messageIndex = 12;
					report(info);
					continue;
				}
			}
		}
	}

	/**
	 * For each states item, the numbers array must exist and hold values in 0 to 255; if a values
	 * array is named it must exist, have the same length, and each value must be below the
	 * matching number. For numbers [3, 2], values [2, 1] pass, while [3, 1] fail because 3 is not
	 * below 3. The first failing item reports and ends the whole resolution.
	 */
	private void resolveValues() {
		// Resolve "values" known at end of parsing.
		for (Enumeration e = valueRefs.keys(); e.hasMoreElements();) {
			States state = (States)e.nextElement();
			
			//
			char[][] aref = (char[][])valueRefs.get(state);
			char[] numbers = aref[0];
			char[] values = aref[1];
			
			//
			int[] key = (int[])arrayValues.get(numbers);
			if (key==null) {
				report(new garroRioMessage(state.context).invalidArrayName(numbers));
				return;
			}
			
			// Validate keys: each one in [0, 255].
			boolean isValid = true;
			for (int i = key.length; --i>=0;) {
				if (key[i]<0 || key[i]>255) {
					isValid = false;
					break;
				}
			}
			
			// Validate values: same length as keys, each one in [0, key[.
			int[] value = null;
			if (isValid && values!=null) {
				value = (int[])arrayValues.get(values);
				if (value==null) {
					report(new garroRioMessage(state.context).invalidArrayName(values));
					return;
				}
				if (key.length!=value.length) {
					isValid = false;
				}
				else {
					for (int i = key.length; --i>=0;) {
						if (value[i]<0 || value[i]>=key[i]) {
							isValid = false;
							break;
						}
					}
				}
			}
			
			//
			if (!isValid) {
				garroRioMessage message = new garroRioMessage(state.context);
				message.messageIndex = 27;
				message.arguments = new String[] {new String(numbers), new String(values)};
				report(message);
				return;
			}
			// Values stay null when no values array was named.
			state.numbers = key;
			state.values = value;
		}
	}

	/**
	 * Checks that the symbol name is a valid and unique qualified name. Reports
	 * a message and returns false otherwise.
	 */
	private boolean checkSymbol(char[] name, Context location, char[] tag) {
		
		// Check name is not empty or null.
		if (name==null || name.length==0) {
			report(new garroRioMessage(location).invalidSymbolName(tag));
			return false;
		}

		// Check syntax.
		Pattern pattern = Pattern.compile("[a-zA-Z_][a-zA-Z_0-9]*(\\.[a-zA-Z_][a-zA-Z_0-9]*)*");
		if (!new String(name).matches(pattern.pattern())) {
			report(new garroRioMessage(location).invalidSymbolName(tag));
			return false;
		}

		// Check uniqueness.
		int i = symbolNames.size();
		while (--i>=0) {
			char[] p = (char[])symbolNames.get(i);
			if (p==name) {
				report(new garroRioMessage(location).duplicateSymbol(name));
				return false;
			}
		}
		symbolNames.add(name);
		return true;
	}
	
	/**
	 * An absolute path must name an existing regular file; a relative path is tried against each
	 * include directory in order and the first existing file wins.
	 */
	private File resolveFile(char[] fileName, Context location, boolean justATest) {
		
		//
		if (fileName==null || fileName.length==0) {
			report(new garroRioMessage(location).invalidFilePath(true));
			return null;
		}
		
		//
		String nameStr = new String(fileName);
		File result = new File(nameStr);
		if (result.isAbsolute()) {
			if (!result.exists() || !result.isFile()) {
				report(new garroRioMessage(location).invalidFilePath(true));
				return null;
			}
			return result;
		}
		File[] dirs = generator.includeDirs;
		for (int i = 0, length=dirs.length; i<length; i++) {
			result = new File(dirs[i], nameStr);
			if (result.exists() && result.isFile()) {
				return result;
			}
		}
		report(new garroRioMessage(location).invalidFilePath(true));
		return null;
	}
	
	/**
	 * Perform "post-parsing" operations: resolve the default display, the
	 * touches and the states, publish the displays and clear the working state.
	 */
	private void finish() {
		
		//
		ensureDefaultDisplay();
		// Touches and states are resolved after the default display is settled, and before the
		// working tables are cleared below.
		resolveTouches();
		resolveValues();
		
		//
		Display[] displaysArray = new Display[displays.size()];
		displays.toArray(displaysArray);
		result.displays = displaysArray;
		// The displays list is cleared once copied into the result, as are the symbol list and
		// lookup tables, so later names do not clash with this file's names.
		displays.clear();
		
		// Clear additional elements of the current generation.
		symbolNames.clear();
		touchNames.clear();
		valueRefs.clear();
		arrayValues.clear();
		namedItems.clear();
		defaultDisplay = null;
	}
	
	/**
	 * A value that does not parse is reported and read as 0, so a later range check may report it
	 * again, e.g. priority "abc" becomes 0 and falls outside 1 to 10.
	 */
	private int parseNumber(String value, Context loc, char[] tag) {
		try {
			return Integer.parseInt(value);
		}
		catch (Exception e) {
			report(new garroRioMessage(loc).invalidValue(tag, value));
			return 0;
		}
	}
	
	/**
	 * Accepts "true" or "false" in any case; anything else such as "yes" is reported and read as
	 * false.
	 */
	private boolean parseFlag(String value, Context loc, char[] tag) {
		boolean result;
		if ((result = Boolean.parseBoolean(value)) || value.equalsIgnoreCase("false")) {
			return result;
		}
		report(new garroRioMessage(loc).invalidValue(tag, value));
		return false;
	}

	/**
	 * Inclusive bounds: priority 11 with 1 to 10 fails the upper test and is reported as outside
	 * the interval.
	 */
	private void checkRange(char[] tag, int value, int min, int max, Context location) {
		checkBounds(tag, value, min, max, true, true, location);
	}
	
	/**
	 * Checks only a lower bound of zero and reports minimumValue when the value is negative.
	 */
	private void checkRange(char[] tag, int value, int _min, boolean supremum, Context location) {
		checkBounds(tag, value, 0, 0, true, false, location);
	}
	
	/**
	 * Does nothing once a fatal message exists; otherwise reports an interval message when both
	 * bounds apply, or a single-bound message when only one does.
	 */
	private void checkBounds(char[] tag, int value, int _min, int _max, boolean infimum, boolean supremum, Context location) {
		
		//
		if (generator.monitor.hasFatal()) {
			return;
		}
		
		//
		if (infimum && value<_min) {
			if (supremum) {
				report(new garroRioMessage(location).outOfInterval(tag, _min, _max));
			}
			else {
				report(new garroRioMessage(location).minimumValue(tag, _min));
			}
		}
		if (supremum && value>_max) {
			if (infimum) {
				report(new garroRioMessage(location).outOfInterval(tag, _min, _max));
			}
			else {
				report(new garroRioMessage(location).maximumValue(tag, _max));
			}
		}
	}
	
	/**
	 * Shares the compiled static pattern; the whole string must match.
	 */
	private static boolean isIdentifier(String value) {
		return identifierPattern.matcher(value).matches();
	}

}
