package garroRio;

import java.util.Properties;

/**
 * Maps the name of each named attribute to its id in decimal, e.g. name "X" with id 3 gives X=3.
 */
public final class PropertiesCollector extends AbstractPlatformVisitor {

    public Properties properties;

    public PropertiesCollector(StringTable symbols) {
    }

    @Override
    public final void visit(MicroUIFile microui) {
        // A fresh Properties for each MicroUI visit. A later attribute with the same name replaces
        // the earlier value.
        properties = new Properties();
        super.visit(microui);
    }

    /**
     * There is no super call here, so nothing is collected for Resources.
     */
    @Override
    public final void visit(Fonts o) {
    }

    @Override
    public final void visit(Buttons stringAttribute) {
        putProperty(stringAttribute);
    }

    /**
     * Ref, Title, Range and Translation add nothing.
     */
    @Override
    public final void visit(Display ref) {
    }

    @Override
    public final void visit(Commands colorStringHexaAttribute) {
        putProperty(colorStringHexaAttribute);
    }

    @Override
    public final void visit(Pointer colorStringLabelAttribute) {
        putProperty(colorStringLabelAttribute);
    }

    @Override
    public final void visit(KnownRange o) {
    }

    @Override
    public final void visit(Touch fontAttribute) {
        putProperty(fontAttribute);
    }

    @Override
    public final void visit(States imageAttribute) {
        putProperty(imageAttribute);
    }

    @Override
    public final void visit(CustomRange range) {
    }

    @Override
    public final void visit(GenericEventGenerator styleAttribute) {
        putProperty(styleAttribute);
    }

    @Override
    public final void visit(KeyValue o) {
    }

    private void putProperty(NamedElement namedAttribute) {
        properties.put(new String(namedAttribute.name), Integer.toString(namedAttribute.id));
    }
}
