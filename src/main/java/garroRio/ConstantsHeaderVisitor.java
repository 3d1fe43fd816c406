/*
 * Builds in memory a C header model that gives each event generator a numeric constant.
 * visit(MicroUIFile) starts a new HandlerTable and GroupNode and adds the include guard, the
 * opening C++ extern block and a disabled-marker define. It then walks the tree and adds the
 * closing extern block and the guard endif. Each event generator kind adds one define through
 * addEventGenerator; displays, fonts, ranges and properties add nothing. Callers read the result
 * from generator after the visit.
 */
package garroRio;

import com.fenreren.microej.systemmicrouigen.HandlerTable;

/**
 * Builds the model of the MicroUI constants header (in memory).
 */
public final class ConstantsHeaderVisitor extends AbstractPlatformVisitor {

	/**
	 * Replaced on every visit(MicroUIFile), so it holds only the latest model.
	 */
	public GroupNode generator;

	private HandlerTable model;
		
	@Override
	public final void visit(MicroUIFile platform) {
		this.model = new HandlerTable();
		this.generator = new GroupNode(this.model);

		// Wraps the name in underscores: 17 characters are copied at offset 1 into a 19-character
		// array, and both ends are set to '_', giving _microui_constants_.
		char[] guardName = "microui_constants".toCharArray();
		char[] guardIdentifier = new char[guardName.length + 2];
		System.arraycopy(guardName, 0, guardIdentifier, 1, guardName.length);
		guardIdentifier[guardIdentifier.length - 1] = '_';
		guardIdentifier[0] = '_';
		// The first argument is a slot number. The guard uses slot 1, the opening C++ block slot
		// 5, defines slot 6, the closing C++ block slot 11 and the final endif slot 12.
		this.generator.setChild(1, new Ifndef(guardIdentifier));
		this.generator.setChild(1, new Define(guardIdentifier));
		this.generator.setChild(5, new Ifdef("__cplusplus".toCharArray()));
		this.generator.setChild(5, new ExternC(true));
		this.generator.setChild(5, new Endif());
		// Integer.toHexString(0xFF) yields "ff", so the value text is 0xff.
		addDefine("_MICROUI_EVENTGEN_DISABLED_", "0x" + Integer.toHexString(0xFF));
		
		// The inherited walk reaches each event generator, whose visit adds a define in slot 6
		// before the closing nodes below are added.
		super.visit(platform);

		this.generator.setChild(11, new Ifdef("__cplusplus".toCharArray()));
		this.generator.setChild(11, new ExternC(false));
		this.generator.setChild(11, new Endif());

		this.generator.setChild(12, new Endif());
	}

	@Override
	public final void visit(Display displayDef) {
		// Nothing to visit.
	}

	@Override
	public final void visit(Buttons buttonEntry) {
		addEventGenerator(buttonEntry);
	}

	@Override
	public final void visit(Commands commandEntry) {
		addEventGenerator(commandEntry);
	}

	@Override
	public final void visit(Pointer pointerEntry) {
		addEventGenerator(pointerEntry);
	}

	@Override
	public final void visit(Touch touchEntry) {
		addEventGenerator(touchEntry);
		
	}

	@Override
	public final void visit(States stateEntry) {
		addEventGenerator(stateEntry);
	}

	@Override
	public final void visit(Fonts fontList) {
		// Nothing to visit
	}

	@Override
	public final void visit(KnownRange section) {
		// Nothing to visit
	}

	@Override
	public final void visit(CustomRange mapping) {
		// Nothing to visit
	}

	@Override
	public final void visit(KeyValue property) {
		// Nothing to visit.
	}

	@Override
	public final void visit(GenericEventGenerator genericEntry) {
		addEventGenerator(genericEntry);
	}

	private void addEventGenerator(NamedElement eventGenerator) {
		// A generator named BUTTONS with id 3 gives MICROUI_EVENTGEN_BUTTONS 3; without an id the
		// value is the _MICROUI_EVENTGEN_DISABLED_ symbol.
		addDefine("MICROUI_EVENTGEN_" + new String(eventGenerator.name), eventGenerator.hasId() ? Integer.toString(eventGenerator.id) : "_MICROUI_EVENTGEN_DISABLED_");
	}

	private void addDefine(String name, String value) {
		Define define = new Define(name.toCharArray(), value.toCharArray());
		this.generator.setChild(6, define);
	}
	
}
