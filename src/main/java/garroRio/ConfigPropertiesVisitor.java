/*
 * Fills a Properties table while walking a MicroUI platform description. visit(MicroUIFile) starts
 * a fresh table, each font file adds a path to a list that visit(Fonts) stores under
 * ej.microui.system.fonts, and each generic event generator adds its class name to
 * microui.eventgen. The MicroUIFile visit must run first, since the other writers use the table it
 * creates.
 */
package garroRio;

import java.io.File;
import java.util.Properties;

public final class ConfigPropertiesVisitor extends AbstractPlatformVisitor {

    public Properties properties;
    private String fontPath;

    @Override
    public final void visit(MicroUIFile microui) {
        properties = new Properties();
        super.visit(microui);
    }

    @Override
    public final void visit(Fonts resources) {
        fontPath = "";
        super.visit(resources);
        // Backslashes become forward slashes, so the stored list uses '/' whatever
        // File.separatorChar was.
        properties.setProperty("ej.microui.system.fonts", fontPath.replace('\\', '/'));
    }

    @Override
    public final void visit(FontFile font) {
        super.visit(font);
        // Only the font file's name is kept. With '/' as separator, a.ejf gives
        // /resources/fonts/a.ejf_raw: and every entry ends in a colon, the last one included.
        String path = "resources.fonts".replace('.', File.separatorChar);
        File f = new File(path, font.file.getName());
        path = f.getPath() + "_raw";
        path = File.separatorChar + path;
        path += ":";

        fontPath += path;
    }

    @Override
    public final void visit(GenericEventGenerator generator) {
        String path = new String(generator.className);
        String oldPath = properties.getProperty("microui.eventgen");
        if (oldPath != null) {
            // The placeholder is written literally, not expanded: generators A then B give
            // A${path.separator}B.
            path = oldPath + "${path.separator}" + path;
        }
        properties.setProperty("microui.eventgen", path);
    }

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
    public final void visit(Touch o) {
    }

    @Override
    public final void visit(States o) {
    }

    @Override
    public final void visit(KnownRange o) {
    }

    @Override
    public final void visit(CustomRange o) {
    }

    @Override
    public final void visit(KeyValue o) {
    }
}
