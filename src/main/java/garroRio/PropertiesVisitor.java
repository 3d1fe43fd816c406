/*
 * Collects MicroUI settings from a platform description into a java.util.Properties object. During
 * the inherited walk it records whether a display exists and which priority applies. For each
 * event generator that has an id, it counts the generator and appends one encoded string to that
 * kind's list. After the walk, visit(MicroUIFile) creates a new Properties and writes the display
 * flag, priority and count. For each generator kind it then adds a present flag and a ';'-joined
 * data list.
 */
package garroRio;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Gathers the MicroUI properties of a platform.
 */
public final class PropertiesVisitor extends AbstractPlatformVisitor {

	/**
	 * The list of properties generated. 
	 */
	public Properties properties;

	/**
	 * One list per generator kind; each entry is the encoded string of one generator that has an
	 * id.
	 */
	private final List buttons = new ArrayList();
	private final List commands = new ArrayList();
	private final List pointers = new ArrayList();
	private final List touches = new ArrayList();
	private final List states = new ArrayList();
	private final List generics = new ArrayList();
	
	/**
	 * Counts only generators that have an id, across all kinds.
	 */
	private int eventGeneratorCount;
	private boolean displayPresent;
	private int pumpPriority;
	
	@Override
	public final void visit(MicroUIFile platform) {
		// The walk must run first so the fields are filled before properties is created and
		// written.
		super.visit(platform);
		properties = new Properties();
		properties.setProperty("ej.microui.display.present", Boolean.toString(this.displayPresent));
		properties.setProperty("com.microej.library.microui.pump.priority", Integer.toString(pumpPriority));
		properties.setProperty("ej.microui.eventgen.count", Integer.toString(eventGeneratorCount));
		putListProperty("ej.microui.buttons.present", "ej.microui.buttons.data", this.buttons);
		putListProperty("ej.microui.command.present", "ej.microui.command.data", this.commands);
		putListProperty("ej.microui.pointer.present", "ej.microui.pointer.data", this.pointers);
		putListProperty("ej.microui.touch.present", "ej.microui.touch.data", this.touches);
		putListProperty("ej.microui.states.present", "ej.microui.states.data", this.states);
		putListProperty("ej.microui.generic.present", "ej.microui.generic.data", this.generics);
	}
	

	@Override
	public final void visit(Display displayDef) {
		// Displays are visited before event generators, so this flag is already set when
		// visit(EventGenerators) checks it.
		this.displayPresent = true;
		this.pumpPriority = displayDef.priority;
	}


	@Override
	public final void visit(EventGenerators pump) {
		// If a display is present, its priority is used, not the pump's one. 
		if (!this.displayPresent) {
			this.pumpPriority = pump.priority;
		}
		super.visit(pump);
	}


	@Override
	public final void visit(Buttons buttonEntry) {
		if (buttonEntry.hasId()) {
			this.eventGeneratorCount++;
			// Encodes as id:extended; for example, id 2 with extended 5 gives "2:5".
			this.buttons.add(new StringBuilder().append(buttonEntry.id).append(":").append(buttonEntry.extended).toString());
		}
	}

	@Override
	public final void visit(Commands commandEntry) {
		if (commandEntry.hasId()) {
			this.eventGeneratorCount++;
			this.commands.add(Integer.toString(commandEntry.id));
		}
	}
	
	@Override
	public final void visit(Pointer pointerEntry) {
		if (pointerEntry.hasId()) {
			this.eventGeneratorCount++;
			StringBuilder output = new StringBuilder();
			// For example, id 1, width 320, height 240 and extended 0 give "1:320,240,0".
			output.append(pointerEntry.id).append(':').append(pointerEntry.width).append(',').append(pointerEntry.height).append(',').append(pointerEntry.extended);
			this.pointers.add(output.toString());
		}
	}

	@Override
	public final void visit(Touch touchEntry) {
		if (touchEntry.hasId()) {
			this.eventGeneratorCount++;
			this.touches.add(Integer.toString(touchEntry.id));
		}
	}

	@Override
	public final void visit(States stateEntry) {
		if (stateEntry.hasId()) {
			this.eventGeneratorCount++;
			StringBuilder output = new StringBuilder();
			// For example, id 4 with numbers {2,3} and values {0,1} gives "4:2,3|0,1"; with null
			// values it gives "4:2,3".
			output.append(stateEntry.id).append(':');
			appendInts(output, stateEntry.numbers);
			if (stateEntry.values != null) {
				output.append('|');
				appendInts(output, stateEntry.values);
			}
			this.states.add(output.toString());
		}
	}
	
	@Override
	public final void visit(GenericEventGenerator genericEntry) {
		if (genericEntry.hasId()) {
			this.eventGeneratorCount++;
			StringBuilder output = new StringBuilder();
			output.append(genericEntry.id).append(':').append(genericEntry.className);
			KeyValue[] properties = genericEntry.properties;
			// Properties are appended last to first, so id 7, class MyGen and properties [a=1,
			// b=2] give "7:MyGen,b=2,a=1".
			for (int i=properties.length-1; i>=0; i--) {
				KeyValue p = properties[i];
				output.append(',').append(p.key).append('=').append(p.value);
			}
			this.generics.add(output.toString());
		}
	}
	
	@Override
	public final void visit(KeyValue p) {
		// Ignored.
	}

	/**
	 * The empty body stops the inherited walk from descending into font files and their ranges.
	 */
	@Override
	public final void visit(Fonts fontList) {
		// Ignored.
	}

	@Override
	public final void visit(FontFile fileEntry) {
		// Ignored.
	}

	@Override
	public final void visit(KnownRange section) {
		// Ignored.
	}

	@Override
	public final void visit(CustomRange mapping) {
		// Ignored.
	}

	private void putListProperty(String presentKey, String listKey, List list) {
		// The present key is "true" only for a non-empty list; an empty list yields an empty data
		// string.
		this.properties.setProperty(presentKey, Boolean.toString(!list.isEmpty()));
		this.properties.setProperty(listKey, joinList(list));
	}
	
	/**
	 * Joins the entries with ';', giving "a;b;c" for three entries and "" for none.
	 */
	private static String joinList(List list) {
		StringBuilder result = new StringBuilder();
		int size = list.size();
		for (int i=0; i<size; i++) {
			if (i > 0) {
				result.append(';');
			}
			result.append((String)list.get(i));
		}
		return result.toString();
	}

	/**
	 * Separates the values with commas; an empty array appends nothing.
	 */
	private static void appendInts(StringBuilder buffer, int[] array) {
		for (int i=0; i<array.length; i++) {
			if (i > 0) {
				buffer.append(',');
			}
			buffer.append(array[i]);
		}
	}

}
