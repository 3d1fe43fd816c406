package garroRio;

import com.fenreren.microej.systemmicrouigen.PlatformVisitor;

/**
 * A platform description visitor.
 */
public abstract class AbstractPlatformVisitor implements PlatformVisitor {

	/**
	 * Displays are visited before event generators, so display handlers run before the pump is
	 * visited.
	 */
	@Override
	public void visit(Platform platform) {
		visitChildren(platform.displays);
		visitChild(platform.eventGenerators);
		visitChild(platform.fonts);
	}

	/**
	 * Null resources are skipped silently.
	 */
	private void visitChild(Resource resource) {
		if (resource != null) {
			resource.accept(this);
		}
	}


	private void visitChildren(Resource[] resources) {
		if (resources != null) {
			for (int i=0; i<resources.length; i++) {
				visitChild(resources[i]);
			}
		}
	}

	@Override
	public void visit(Pump pump) {
		visitChildren(pump.generators);
	}

	@Override
	public void visit(FontList fontList) {
		// Fonts, ranges and properties are visited last to first, and these arrays are not checked
		// for null.
		FontFile[] fonts = fontList.fonts;
		for (int i=fonts.length-1; i>=0; i--) {
			visitChild(fonts[i]);
		}
	}

	@Override
	public void visit(FontFile fileEntry) {
		FontRange[] ranges = fileEntry.ranges;
		for (int i=ranges.length-1; i>=0; i--) {
			visitChild(ranges[i]);
		}
	}

	@Override
	public void visit(GenericEntry genericEntry) {
		Property[] properties = genericEntry.properties;
		for (int i=properties.length-1; i>=0; i--) {
			visitChild(properties[i]);
		}
	}

}
