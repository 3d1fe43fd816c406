package garroRio;

import java.io.File;
import java.util.Properties;

public final class ConfigPropertiesVisitor extends MicroUIVisitor {

    public Properties properties;
    private String fontPath;

    @Override
    public final void visit(MicroUI microui) {
        // A fresh Properties for each MicroUI visit. The other visits write into it and expect it
        // to exist.
        properties = new Properties();
        super.visit(microui);
    }

    @Override
    public final void visit(Resources resources) {
        fontPath = "";
        // Fonts append to fontPath during this call, so the property is set only after all of
        // them.
        super.visit(resources);
        // Backslashes become '/', so the value reads the same on every platform.
        properties.setProperty("ej.microui.system.fonts", fontPath.replace('\\', '/'));
    }

    @Override
    public final void visit(Font font) {
        super.visit(font);
        // Example: font file "f" on Windows gives "\resources\fonts\f_raw:", stored as
        // "/resources/fonts/f_raw:". The last entry also keeps its trailing colon.
        String path = "resources.fonts".replace('.', File.separatorChar);
        File f = new File(path, font.file.getName());
        path = f.getPath() + "_raw";
        path = File.separatorChar + path;
        path += ":";

        fontPath += path;
    }

    @Override
    public final void visit(StyleAttribute ref) {
        String path = new String(ref.className);
        String oldPath = properties.getProperty("microui.eventgen");
        if (oldPath != null) {
            // Later class names are joined with the literal text ${path.separator}. Properties
            // stores it without expanding it.
            path = oldPath + "${path.separator}" + path;
        }
        properties.setProperty("microui.eventgen", path);
    }

    @Override
    public final void visit(Ref o) {
    }

    @Override
    public final void visit(StringAttribute o) {
    }

    @Override
    public final void visit(ColorStringHexaAttribute colorStringHexaAttribute) {
    }

    @Override
    public final void visit(ColorStringLabelAttribute o) {
    }

    @Override
    public final void visit(FontAttribute o) {
    }

    @Override
    public final void visit(ImageAttribute o) {
    }

    @Override
    public final void visit(Title o) {
    }

    @Override
    public final void visit(Range o) {
    }

    @Override
    public final void visit(Translation o) {
    }
}
