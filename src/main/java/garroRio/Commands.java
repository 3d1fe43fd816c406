package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

/**
 * Carries only the inherited name and id, so the dump writes it through writeIdentity alone.
 */
public final class Commands extends NamedElement {

    /**
     * Creates a new {@link Commands}.
     * 
     * @param owner
     *            the file in which the commands is located.
     * @param context
     *            the parser context.
     * @param name
     *            the commands name.
     */
    public Commands(MicroUIFile owner, Context context, char[] name) {
        super(owner, context, name);
    }

    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
