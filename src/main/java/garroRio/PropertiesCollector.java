/*
 * Maps each named event generator of a MicroUI description to its id. visit(MicroUIFile) creates a
 * fresh Properties table, then each Buttons, Commands, Pointer, Touch, States or
 * GenericEventGenerator visit stores the element's name with its id in decimal.
 */
package garroRio;

import java.util.Properties;

public final class PropertiesCollector extends AbstractPlatformVisitor {

    public Properties properties;

    public PropertiesCollector(StringTable symbols) {
    }

    @Override
    public final void visit(MicroUIFile microui) {
        properties = new Properties();
        super.visit(microui);
    }

    /**
     * There is no super call here, so nothing is collected for Fonts.
     */
    @Override
    public final void visit(Fonts o) {
    }

    @Override
    public final void visit(Buttons buttons) {
        putProperty(buttons);
    }

    /**
     * Display, KnownRange, CustomRange and KeyValue add nothing.
     */
    @Override
    public final void visit(Display display) {
    }

    @Override
    public final void visit(Commands commands) {
        putProperty(commands);
    }

    @Override
    public final void visit(Pointer pointer) {
        putProperty(pointer);
    }

    @Override
    public final void visit(KnownRange o) {
    }

    @Override
    public final void visit(Touch touch) {
        putProperty(touch);
    }

    @Override
    public final void visit(States states) {
        putProperty(states);
    }

    @Override
    public final void visit(CustomRange range) {
    }

    @Override
    public final void visit(GenericEventGenerator generator) {
        putProperty(generator);
    }

    @Override
    public final void visit(KeyValue o) {
    }

    private void putProperty(NamedElement namedAttribute) {
        // Keyed by name, so a repeated name keeps the id stored last; name X with id 12 stores
        // X=12. This fails if called before visit(MicroUIFile) has created the table.
        properties.put(new String(namedAttribute.name), Integer.toString(namedAttribute.id));
    }
}
