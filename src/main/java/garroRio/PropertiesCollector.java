package garroRio;

import java.util.Properties;

/**
 * Maps the name of each named attribute to its id in decimal, e.g. name "X" with id 3 gives X=3.
 */
public final class PropertiesCollector extends MicroUIVisitor {

    public Properties properties;

    public PropertiesCollector(ScanContext dls) {
    }

    @Override
    public final void visit(MicroUI microui) {
        // A fresh Properties for each MicroUI visit. A later attribute with the same name replaces
        // the earlier value.
        properties = new Properties();
        super.visit(microui);
    }

    /**
     * There is no super call here, so nothing is collected for Resources.
     */
    @Override
    public final void visit(Resources o) {
    }

    @Override
    public final void visit(StringAttribute stringAttribute) {
        putProperty(stringAttribute);
    }

    /**
     * Ref, Title, Range and Translation add nothing.
     */
    @Override
    public final void visit(Ref ref) {
    }

    @Override
    public final void visit(ColorStringHexaAttribute colorStringHexaAttribute) {
        putProperty(colorStringHexaAttribute);
    }

    @Override
    public final void visit(ColorStringLabelAttribute colorStringLabelAttribute) {
        putProperty(colorStringLabelAttribute);
    }

    @Override
    public final void visit(Title o) {
    }

    @Override
    public final void visit(FontAttribute fontAttribute) {
        putProperty(fontAttribute);
    }

    @Override
    public final void visit(ImageAttribute imageAttribute) {
        putProperty(imageAttribute);
    }

    @Override
    public final void visit(Range range) {
    }

    @Override
    public final void visit(StyleAttribute styleAttribute) {
        putProperty(styleAttribute);
    }

    @Override
    public final void visit(Translation o) {
    }

    private void putProperty(NamedAttribute namedAttribute) {
        properties.put(new String(namedAttribute.name), Integer.toString(namedAttribute.id));
    }
}
