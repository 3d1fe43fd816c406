package garroRio;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a text report with one line per Font: the file name, a colon, then each Title and Range
 * visited beneath it, each ended by a semicolon, e.g. "f:T(s);32-126;".
 */
public final class ReportVisitor extends AbstractPlatformVisitor {

    public String report = "";

    private StringBuilder line;
    /**
     * Collects the file of every Font visited, in visit order.
     */
    public final List classes = new ArrayList();

    @Override
    public final void visit(FontFile microui) {
        classes.add(microui.file);
        // A fresh buffer for each Font. Title and Range append to it during super.visit.
        line = new StringBuilder();
        line.append(microui.file.getName());
        line.append(":");
        super.visit(microui);
        report += line.toString() + '\n';
    }

    /**
     * These empty overrides keep the nodes out of the report.
     */
    @Override
    public final void visit(Display o) {
    }

    @Override
    public final void visit(Buttons o) {
    }

    @Override
    public final void visit(Commands colorStringHexaAttribute) {
    }

    @Override
    public final void visit(Pointer colorStringLabelAttribute) {
    }

    @Override
    public final void visit(GenericEventGenerator ref) {
    }

    @Override
    public final void visit(States o) {
    }

    @Override
    public final void visit(KnownRange title) {
        line.append(title.name);
        if (title.sections != null) {
            line.append("(");
            line.append(title.sections);
            line.append(")");
        }
        line.append(";");
    }

    @Override
    public final void visit(KeyValue translation) {
    }

    @Override
    public final void visit(CustomRange range) {
        line.append(range.from);
        line.append("-");
        line.append(range.to);
        line.append(";");
    }

    @Override
    public final void visit(Touch stringAttribute) {
    }
}
