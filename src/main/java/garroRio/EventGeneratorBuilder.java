package garroRio;

import com.fenreren.microej.systemmicrouigen.EventGenXmlNames;

import java.util.ArrayList;

/**
 * Turns each named attribute of the model into an empty eventgen element under a single root
 * element, in visit order.
 */
public final class EventGeneratorBuilder extends MicroUIVisitor implements EventGenXmlNames {

    public XmlDocument document;
    private final ArrayList pending = new ArrayList();

    public EventGeneratorBuilder(XmlNodeFactory factory) {
    }

    @Override
    public final void visit(MicroUI microui) {
        // The traversal first fills pending, and only then is the root built from it. Clearing
        // pending lets the builder be visited again.
        super.visit(microui);

        char[] eventGeneratorClassName = EventGeneratorBuilder.ROOT_ELEMENT;
        // Positions are 0 because these nodes are built from the model, not parsed from text.
        XmlNonEmptyElement documentElement = new XmlNonEmptyElement(0, 0, eventGeneratorClassName, null);
        XmlContent[] eventgen = new XmlContent[pending.size()];
        pending.toArray(eventgen);
        pending.clear();
        documentElement.children = eventgen;
        this.document = new XmlDocument(0, 0, null, documentElement);
    }

    @Override
    public final void visit(StringAttribute stringAttribute) {
        addNamed(stringAttribute);
    }

    /**
     * Ref, Title, Range and Translation produce no element.
     */
    @Override
    public final void visit(Ref ref) {
    }

    @Override
    public final void visit(ColorStringHexaAttribute colorStringHexaAttribute) {
        addNamed(colorStringHexaAttribute);
    }

    /**
     * There is no super call here, so this visitor adds nothing for Resources.
     */
    @Override
    public final void visit(Resources o) {
    }

    @Override
    public final void visit(ColorStringLabelAttribute colorStringLabelAttribute) {
        addNamed(colorStringLabelAttribute);
    }

    @Override
    public final void visit(Title o) {
    }

    @Override
    public final void visit(FontAttribute fontAttribute) {
        addNamed(fontAttribute);
    }

    @Override
    public final void visit(ImageAttribute imageAttribute) {
        addNamed(imageAttribute);
    }

    @Override
    public final void visit(Range range) {
    }

    @Override
    public final void visit(StyleAttribute styleAttribute) {
        addNamed(styleAttribute);
    }

    @Override
    public final void visit(Translation o) {
    }

    private void addNamed(NamedAttribute namedAttribute) {
        addPending(buildEventgen(namedAttribute.name, namedAttribute.id));
    }

    /**
     * Example: name "X" with id 3 gives an element with name="MICROUI_EVENTGEN_X" and id="3".
     */
    private static XmlEmptyElement buildEventgen(char[] name, int id) {
        int attLen = 2;
        XmlAttribute[] attributes = new XmlAttribute[attLen];
        attributes[0] = XmlNodeFactory.attribute(NAME_ATTRIBUTE,
                "MICROUI_EVENTGEN_" + new String(name));
        attributes[1] = XmlNodeFactory.attributeChars(ID_ATTRIBUTE,
                Integer.toString(id).toCharArray());
        return XmlNodeFactory.emptyElement(EVENTGEN_ELEMENT, attributes);
    }

    private void addPending(XmlContent element) {
        pending.add(element);
    }
}
