/*
 * Keeps the chain of open XML elements while the parser builds its tree, and validates each
 * element as it is pushed when schemas is set. The root must carry the name of schemas[0], a child
 * must appear in its parent schema's child names, and its attributes must match the schema. Every
 * push also rejects duplicate attribute names. Callers push when a start tag ends and call
 * popChecked at the matching end tag, or call pop right after pushing an empty element. Failures
 * are XmlAnalyserException with a messageIndex into XmlMessages.
 */
package garroRio;

public final class XmlElementStack {

    public garroRioElementSchema[] schemas;

    private final static int INCREMENT = 5;
    private TagBase[] elements = new TagBase[INCREMENT];
    private int top = -1;

    public final void push(TagBase e) {
        if (schemas != null) {

            check: {
                char[] elementName = e.name;

                if (top == -1) {
                    char[] documentElementName = schemas[0].name;
                    // Names are compared by reference, so only the very same char array counts as
                    // a match.
                    if (elementName != documentElementName) {
                        XmlAnalyserException error = new XmlAnalyserException(e);
                        error.messageIndex = 6;
                        error.arguments = new String[]{new String(documentElementName)};
                        throw error;
                    }
                } else {
                    TagBase parent = elements[top];
                    char[] parentName = parent.name;
                    // The first schema whose name is the parent's decides, and the child must be
                    // one of its child names.
                    for (int i = schemas.length; --i >= 0;) {
                        garroRioElementSchema schema = schemas[i];
                        if (schema.name == parentName) {
                            char[][] childNames = schema.childNames;
                            for (int j = childNames.length; --j >= 0;) {
                                if (childNames[j] == elementName) {
                                    // A listed child leaves the check block and goes on to the
                                    // attribute checks.
                                    break check;
                                }
                            }
                            // invalid nested element
                            XmlAnalyserException error = new XmlAnalyserException(e);
                            error.messageIndex = 7;
                            throw error;
                        }
                    }
                    // no schema for the parent element
                    XmlAnalyserException error = new XmlAnalyserException(e);
                    error.messageIndex = 5;
                    throw error;
                }
            }
        }
        checkSchema(e);

        try {
            // The store overflows once top has moved past the last slot. With five slots top
            // becomes 5, the five elements move to a new array of ten, and e lands at index 5.
            elements[++top] = e;
        } catch (ArrayIndexOutOfBoundsException ex) {
            // need to grow the stack
            System.arraycopy(elements, 0, elements = new TagBase[top << 1], 0, top);
            elements[top] = e;
        }
    }

    public final void popChecked(int errorStart, char[] elementName) {
        // The entry is removed before the names are compared, so it is gone even when the error is
        // thrown. Calling this on an empty stack fails on index -1.
        char[] openName = elements[top--].name;
        if (openName != elementName) {
            // The error span covers the closing name, so start 40 and a four-character name give
            // 40 to 43. The argument is the name that was open.
            XmlAnalyserException error = new XmlAnalyserException(errorStart, errorStart + elementName.length - 1);
            error.messageIndex = 3;
            error.arguments = new String[]{new String(openName)};
            throw error;
        }
    }

    private void checkSchema(TagBase e) {
        Attribute[] attributes = e.attributes;

        // duplicated attribute (xml style)
        for (int i = attributes.length; --i >= 0;) {
            char[] name = attributes[i].name;
            for (int j = i; --j >= 0;) {
                // Each attribute is compared with every earlier one, so for names a, b, a the
                // error points at the third.
                if (attributes[j].name == name) {
                    XmlAnalyserException error = new XmlAnalyserException(attributes[i]);
                    error.messageIndex = 4;
                    throw error;
                }
            }
        }

        if (schemas == null) {
            // no schema check
            return;
        }

        // search for appropriate element schema

        garroRioElementSchema schema = null;

        for (int i = schemas.length; --i >= 0;) {
            if (schemas[i].name == e.name) {
                schema = schemas[i];
                break;
            }
        }
        // Reached when a parent schema lists a child name that no schema carries. The search runs
        // from the end of schemas, so of two schemas with the same name the later one is used.
        if (schema == null) {
            throw new AssertionError();
        }

        // fill e.extraAttributes

        char[][] attributeNames = schema.attributeNames;
        // One slot per attribute of the schema, in the same order as attributeNames. Attributes not
        // given stay null.
        Attribute[] extraAttributes = new Attribute[attributeNames.length];

        attributesLoop:
        for (int i = attributes.length; --i >= 0;) {
            char[] name = attributes[i].name;
            for (int j = attributeNames.length; --j >= 0;) {
                if (attributeNames[j] == name) {
                    extraAttributes[j] = attributes[i];
                    continue attributesLoop;
                }
            }

            // unknown attribute
            XmlAnalyserException error = new XmlAnalyserException(attributes[i]);
            error.messageIndex = 8;
            throw error;
        }

        boolean[] optionalFlags = schema.optionalFlags;
        for (int i = extraAttributes.length; --i >= 0;) {
            // A true optionalFlags entry lets the attribute be left out. A missing required one is
            // reported by name.
            if (extraAttributes[i] == null && !optionalFlags[i]) {
                XmlAnalyserException error = new XmlAnalyserException(e);
                error.messageIndex = 9;
                error.arguments = new String[]{new String(attributeNames[i])};
                throw error;
            }
        }
        // Set only after every check has passed.
        e.extraAttributes = extraAttributes;
    }

    public final void pop() {
        top--;
    }
}
