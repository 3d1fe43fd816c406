/*
 * Holds one parsed display's name, id, priority and default flag, and hands itself to a visitor
 * through accept.
 */
package garroRio;

import com.fenreren.microej.systemmicrouigen.Visitor;

public final class Display extends FileChild {
    
    public char[] name;
    
    public int id;
    
    public int priority;
    
    public boolean defaultDisplay;
    
    public Display(MicroUIFile owner, Context context, char[] name, int id) {
        super(owner, context);
        this.name = name;
        this.id = id;
        // Priority defaults to 5 until changed; defaultDisplay stays false unless set.
        this.priority = 5;
    }
    
    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
