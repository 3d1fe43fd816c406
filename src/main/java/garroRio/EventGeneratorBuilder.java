/*
 * Builds an XML Document that lists the named event generators of a MicroUI description. The
 * Buttons, Commands, Pointer, Touch, States and GenericEventGenerator visits each queue an empty
 * element in pending. After super.visit, visit(MicroUIFile) moves the queue, in visit order, into
 * the children of one root element and sets document.
 */
package garroRio;

import com.fenreren.microej.systemmicrouigen.SymbolKeys;

import java.util.ArrayList;

public final class EventGeneratorBuilder extends AbstractPlatformVisitor implements SymbolKeys {

    public Document document;
    private final ArrayList pending = new ArrayList();

    public EventGeneratorBuilder(Generator factory) {
    }

    @Override
    public final void visit(MicroUIFile microui) {
        super.visit(microui);

        char[] eventGeneratorClassName = EventGeneratorBuilder.lscFragmentKey;
        Element documentElement = new Element(0, 0, eventGeneratorClassName, null);
        XmlContent[] eventgen = new XmlContent[pending.size()];
        // The queue is copied into an exact-size array and then cleared, so a later MicroUIFile
        // visit starts from an empty queue. With no generators the root gets an empty children
        // array.
        pending.toArray(eventgen);
        pending.clear();
        documentElement.children = eventgen;
        this.document = new Document(0, 0, null, documentElement);
    }

    @Override
    public final void visit(Buttons buttons) {
        addNamed(buttons);
    }

    /**
     * Display, KnownRange, CustomRange and KeyValue produce no element.
     */
    @Override
    public final void visit(Display display) {
    }

    @Override
    public final void visit(Commands commands) {
        addNamed(commands);
    }

    /**
     * There is no super call here, so this visitor adds nothing for Fonts.
     */
    @Override
    public final void visit(Fonts o) {
    }

    @Override
    public final void visit(Pointer pointer) {
        addNamed(pointer);
    }

    @Override
    public final void visit(KnownRange o) {
    }

    @Override
    public final void visit(Touch touch) {
        addNamed(touch);
    }

    @Override
    public final void visit(States states) {
        addNamed(states);
    }

    @Override
    public final void visit(CustomRange range) {
    }

    @Override
    public final void visit(GenericEventGenerator generator) {
        addNamed(generator);
    }

    @Override
    public final void visit(KeyValue o) {
    }

    private void addNamed(NamedElement namedAttribute) {
        addPending(buildEventgen(namedAttribute.name, namedAttribute.id));
    }

    private static EmptyElement buildEventgen(char[] name, int id) {
        int attLen = 2;
        Attribute[] attributes = new Attribute[attLen];
        // For name BUTTONS and id 3 this yields an element named by defSymbolKey, with name
        // MICROUI_EVENTGEN_BUTTONS and value 3.
        attributes[0] = Generator.attribute(nameKey,
                "MICROUI_EVENTGEN_" + new String(name));
        attributes[1] = Generator.attributeChars(valueKey,
                Integer.toString(id).toCharArray());
        return Generator.emptyElement(defSymbolKey, attributes);
    }

    private void addPending(XmlContent element) {
        pending.add(element);
    }
}
