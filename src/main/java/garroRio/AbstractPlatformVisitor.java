/*
 * Walks a platform description tree depth-first. visit(MicroUIFile) descends into the displays
 * array, then the event generators, then the fonts. Each container visit forwards to its children
 * through accept. Null children and a null displays or generators array are skipped, while the
 * fonts, ranges and properties arrays must be non-null. Subclasses override the visit methods for
 * the nodes they handle.
 */
package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * A platform description visitor.
 */
public abstract class AbstractPlatformVisitor implements Visitor {

	@Override
	public void visit(MicroUIFile platform) {
		visitChildren(platform.displays);
		visitChild(platform.eventGenerators);
		visitChild(platform.fonts);
	}

	private void visitChild(Node resource) {
		if (resource != null) {
			resource.accept(this);
		}
	}


	private void visitChildren(Node[] resources) {
		if (resources != null) {
			for (int i=0; i<resources.length; i++) {
				visitChild(resources[i]);
			}
		}
	}

	@Override
	public void visit(EventGenerators pump) {
		visitChildren(pump.generators);
	}

	@Override
	public void visit(Fonts fontList) {
		FontFile[] fonts = fontList.fonts;
		// Fonts are visited from last to first; ranges and properties below use the same reverse
		// order.
		for (int i=fonts.length-1; i>=0; i--) {
			visitChild(fonts[i]);
		}
	}

	@Override
	public void visit(FontFile fileEntry) {
		Range[] ranges = fileEntry.ranges;
		for (int i=ranges.length-1; i>=0; i--) {
			visitChild(ranges[i]);
		}
	}

	@Override
	public void visit(GenericEventGenerator genericEntry) {
		KeyValue[] properties = genericEntry.properties;
		for (int i=properties.length-1; i>=0; i--) {
			visitChild(properties[i]);
		}
	}

}
