package garroRio;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a text report with one line per FontFile: the file name, a colon, then each KnownRange and
 * CustomRange visited beneath it, each ended by a semicolon, e.g. "f:T(s);32-126;".
 */
public final class ReportVisitor extends AbstractPlatformVisitor {

    public String report = "";

    private StringBuilder line;
    /**
     * Collects the file of every FontFile visited, in visit order.
     */
    public final List fontFiles = new ArrayList();

    @Override
    public final void visit(FontFile fontFile) {
        fontFiles.add(fontFile.file);
        // A fresh buffer for each FontFile. Its ranges append to it during super.visit.
        line = new StringBuilder();
        line.append(fontFile.file.getName());
        line.append(":");
        super.visit(fontFile);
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
    public final void visit(Commands o) {
    }

    @Override
    public final void visit(Pointer o) {
    }

    @Override
    public final void visit(GenericEventGenerator o) {
    }

    @Override
    public final void visit(States o) {
    }

    @Override
    public final void visit(KnownRange knownRange) {
        line.append(knownRange.name);
        if (knownRange.sections != null) {
            line.append("(");
            line.append(knownRange.sections);
            line.append(")");
        }
        line.append(";");
    }

    @Override
    public final void visit(KeyValue o) {
    }

    @Override
    public final void visit(CustomRange range) {
        line.append(range.from);
        line.append("-");
        line.append(range.to);
        line.append(";");
    }

    @Override
    public final void visit(Touch o) {
    }
}
