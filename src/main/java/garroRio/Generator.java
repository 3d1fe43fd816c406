/*
 * Checks the configured source file, builds the list of include directories, then parses the
 * configuration into a MicroUIFile. From that file it runs six output steps in a fixed order: Java
 * libs properties, front panel properties, link XML, C header, constants properties and font list.
 * Each step writes into its own output directory. After parsing and after every step the shared
 * monitor is checked, and generation stops at the first fatal entry. The symbol table created here
 * is shared by the root tags node and the front panel properties collector.
 */
package garroRio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import com.fenreren.microej.systemmicrouigen.HandlerTable;
import com.fenreren.microej.systemmicrouigen.SystemMicroUIOptions;
import com.fenreren.microej.systemmicrouigen.SystemMicroUITask;
import com.fenreren.microej.systemmicrouigen.garroRioSystemMicroUIParser;
import com.fenreren.microej.systemmicrouigen.MicroUITags;

/**
 * Generates the MicroUI initialization files (Java libs properties, front panel properties,
 * link file, include header, constants and font list) from a configuration file.
 */
public class Generator {
	/**
	 * Receives every diagnostic message raised here; all fatal checks read it.
	 */
	public garroRioEntryHandler monitor;
	public MicroUITags rootNode;
	public SystemMicroUIOptions options;
	public File sourceFile;
	/**
	 * Holds the source file's parent directory first, then each include path that passed the
	 * checks in generate.
	 */
	public File[] includeDirs;
	public StringTable symbols;
	
	/**
	 * The monitor comes from options.report, and one StringTable instance is handed to rootNode so
	 * symbols are interned in a single table.
	 */
	public Generator(SystemMicroUIOptions options)
	{
		this.options = options;
		monitor = options.report;
		symbols = new StringTable();
		rootNode = new MicroUITags(symbols);
	}
	
	/**
	 * A missing source path is reported as message 1, a path that does not exist as message 2 with
	 * the path as argument, and an existing path that is not a readable file as message 3; only a
	 * readable file runs the pipeline.
	 */
	public void generate() {
		String sourcePath = options.sourcePath;
		if (sourcePath == null) {
			garroRioMessage message = new garroRioMessage();
			message.messageIndex = 1;
			monitor.addEntry(message);
		}
		else
		{
			File inputFile = new File(sourcePath);
			if (!inputFile.exists()) {
				garroRioMessage message = new garroRioMessage();
				message.messageIndex = 2;
				message.arguments = new String[] { sourcePath };
				monitor.addEntry(message);
			}
			else if (inputFile.isFile() && inputFile.canRead()) {
				// sourceFile and includeDirs are set before the parser is created with this
				// instance.
				sourceFile = inputFile;
				String[] includePaths = options.includePaths;
				// includePaths must not be null, or reading its length throws
				// NullPointerException.
				int nbIncludes = includePaths.length;
				int includePathsIndex = -1;
				// Sized for the worst case: the parent directory plus every include path.
				File[] myDirs = new File[nbIncludes+1];
				//parent folder of config file is automatically added to includePaths
				myDirs[++includePathsIndex] = inputFile.getAbsoluteFile().getParentFile().getAbsoluteFile();
				for (int i = -1; ++i<nbIncludes;)
				{
					File dir;
					// Only existing, absolute directories are kept; relative or missing paths are
					// dropped without a message. Example: paths {"/a", "rel"} with /a present
					// gives myDirs {parent, /a, null} and includePathsIndex 1.
					if ((dir = new File(includePaths[i])).exists() && dir.isDirectory() && dir.isAbsolute())
					{
						myDirs[++includePathsIndex] = dir;
					}
				}
				// Trims the unused tail, so the example above yields an array of length 2.
				File[] newIncludeDirs = new File[includePathsIndex+1];
				System.arraycopy(myDirs, 0, newIncludeDirs, 0, includePathsIndex+1);
				includeDirs = newIncludeDirs;
				
				// Build the project.
				garroRioSystemMicroUIParser projectBuilder = new garroRioSystemMicroUIParser(this);
				MicroUIFile project;
				
				// First step : perform syntax analysis
				project = projectBuilder.generate();
				
				// A fatal parse error stops before any output directory is created or written.
				if(monitor.hasFatal()){
					return;
				}
				
				// Verbosity 8 or higher prints the parsed project to standard output.
				if (options.verbosity >= 8) {
					System.out.println(project.toString());
				}
							
												
				//2nd step: Generate Java libs
				generateJavaLibs(project);
				// The check after each step keeps later outputs from being produced once an
				// earlier step has reported a fatal error.
				if(monitor.hasFatal()){
					return;
				}
												
								
				//3rd step: Generate Front Panel Extensions (properties)
				generateProperties(project);
				if(monitor.hasFatal()){
					return;
				}
				
				
				//4th step: Generate link
				generateLink(project);
				if(monitor.hasFatal()){
					return;
				}
				
				//5th step: Generate include
				generateInclude(project);
				if(monitor.hasFatal()){
					return;
				}
				
				//6th step: Generate BON constants
				generateConstants(project);
				if(monitor.hasFatal()){
					return;
				}
				
				//7th step: Generate font list
				generateFontList(project);
				if(monitor.hasFatal()){
					return;
				}

			}
			else {
				// Reached when the path exists but is a directory or cannot be read.
				garroRioMessage message = new garroRioMessage();
				message.messageIndex = 3;
				message.arguments = new String[] { sourcePath };
				monitor.addEntry(message);
			}
		}

	}
	
	/**
	 * ReportVisitor gathers the font list text and the font files the project needs; the list file
	 * is written and each font copied only when at least one font was found.
	 */
	public void generateFontList(MicroUIFile project) {

		File fontsDir;
		// requireDirectory returns null for an empty option or a path that is not a directory, and
		// the step is then skipped; only the second case adds a message.
		if ((fontsDir = requireDirectory(SystemMicroUITask.OUTPUT_DIR_FONTLIST_OPTION, options.fontsDir)) == null) return;
		
		ReportVisitor fontListWriter = new ReportVisitor();
		fontListWriter.visit(project);
		if(monitor.hasFatal()){
			return;
		}
		
		if (!fontListWriter.fontFiles.isEmpty()) {
			// Write fonts list property file.
			writeFile((new File(fontsDir, SystemMicroUITask.FONT_LIST_FILE)).getAbsolutePath(), fontListWriter.report.getBytes());
			// Write needed fonts.
			for (File f : (List<File>) fontListWriter.fontFiles) {
				// Fonts are copied under their own file names, so two fonts with the same name
				// leave only the last one copied.
				copyFile(f, new File(fontsDir, f.getName()));
			}
		}

	}
	
	public void generateConstants(MicroUIFile project) {

		File constantsDir;
		if ((constantsDir = requireDirectory(SystemMicroUITask.OUTPUT_DIR_BON_OPTION, options.constantsDir)) == null) return;

		ConfigPropertiesVisitor constantsWriter = new ConfigPropertiesVisitor();
		constantsWriter.visit(project);
		if(monitor.hasFatal()){
			return;
		}
		
		// HandlerTable.store reports failure by returning false, which is turned into an invalid
		// file path entry.
		if (!HandlerTable.store(constantsWriter.properties, options.constantsDir, SystemMicroUITask.BON_CONSTANTS_FILE)) {
			monitor.addEntry(new garroRioMessage().invalidFilePath(false));
		}

	}
	
	public void generateInclude(MicroUIFile project) {

		File includeDir;
		if ((includeDir = requireDirectory(SystemMicroUITask.OUTPUT_DIR_C_OPTION, options.includeDir)) == null) return;

		// The visitor builds a group of header blocks in its generator field, and HeaderWriter
		// then renders that group as text for microui_constants.h.
		ConstantsHeaderVisitor includeWriter = new ConstantsHeaderVisitor();
		includeWriter.visit(project);
		if(monitor.hasFatal()){
			return;
		}
		
		HeaderWriter hw = new HeaderWriter();
		hw.visitGroup(includeWriter.generator);
		// getBytes uses the platform default charset.
		byte[] output = hw.getBuffer().toString().getBytes();
		writeFile(includeDir.getAbsoluteFile() + File.separator + "microui_constants.h", output);
	}
	
	public void generateProperties(MicroUIFile project) {

		// Create front panel extensions dir.
		File frontPanelDir;
		if ((frontPanelDir = requireDirectory(SystemMicroUITask.OUTPUT_DIR_DUIK_OPTION, options.frontPanelDir)) == null) return;

		PropertiesCollector propertiesWriter;
		(propertiesWriter = new PropertiesCollector(symbols)).visit(project);
		if(monitor.hasFatal()){
			return;
		}
		
		if (!HandlerTable.store(propertiesWriter.properties, options.frontPanelDir, SystemMicroUITask.FP_PROPERTIES)) {
			monitor.addEntry(new garroRioMessage().invalidFilePath(false));
		}
		
	}
	
	public void generateLink(MicroUIFile project) {
		
		// Create link dir.
		File linkDir;
		if ((linkDir = requireDirectory(SystemMicroUITask.OUTPUT_DIR_LINK_OPTION, options.linkDir)) == null) return;

		// The builder receives this generator and produces an XML document, which XmlWriter
		// serializes into systemmicroui.lscf.
		EventGeneratorBuilder linkWriter = new EventGeneratorBuilder(this);
		linkWriter.visit(project);
		if(monitor.hasFatal()){
			return;
		}
		
		XmlWriter xmlWriter;
		(xmlWriter = new XmlWriter()).visitDocument(linkWriter.document);
		writeFile(linkDir.getAbsoluteFile() + File.separator + "systemmicroui.lscf", xmlWriter.toString().getBytes());
	}
	
	public void generateJavaLibs(MicroUIFile project) {

		// Create java libs dir.
		File javaLibsDir;
		if ((javaLibsDir = requireDirectory(SystemMicroUITask.OUTPUT_DIR_JAVALIB_OPTION, options.javaLibsDir)) == null) return;
		
		PropertiesVisitor javaLibsWriter = new PropertiesVisitor();
		javaLibsWriter.visit(project);
		if(monitor.hasFatal()){
			return;
		}
		
		if (!HandlerTable.store(javaLibsWriter.properties, javaLibsDir, "systemmicroui.properties")) {
			monitor.addEntry(new garroRioMessage().invalidFilePath(false));
		}
	}
	
	/**
	 * Delegates to the three-argument overload with required set to true.
	 */
	public File requireDirectory(String name, String value)
	{
		return requireDirectory(name, value, true);
	}
	
	/**
	 * Returns null for a null or empty value, without a message. A path that does not exist is
	 * created together with its parents and returned. An existing path that is not a directory is
	 * reported as folder not found and yields null.
	 */
	public File requireDirectory(String name, String value, boolean required)
	{
		File parentDir;
		if (value != null && value.length() != 0) {
			if (!(parentDir = new File(value)).exists()) {
				parentDir.mkdirs();
			}
			else if (!parentDir.isDirectory())
			{
				monitor.addEntry(new garroRioMessage().folderNotFound(name, value));
				return null;
			}
			return parentDir;
		}
		return null;
	}
	
	private void writeFile(String filePath, byte[] content) {
		// A null buffer writes nothing and leaves any existing file untouched.
		if (content == null) return;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
			fos.write(content);
			fos.flush();
		} catch (IOException e) {
			// a file that cannot be written is reported as an error
			monitor.addEntry(new garroRioMessage().invalidFilePath(false));
		}
		finally {
			try {
				fos.close();
			} catch (Throwable t) {
				// also covers a stream that could not be opened
			}
		}
	}
	
	/**
	 * Copies in 8192-byte chunks until read returns -1. The two streams are closed in separate try
	 * blocks, so a failure closing one still closes the other.
	 */
	private void copyFile(File source, File destination)
	{
		FileInputStream in = null;
		FileOutputStream out = null;

		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(destination);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} catch (IOException e) {
			// a font that cannot be copied is reported as an error
			monitor.addEntry(new garroRioMessage().invalidFilePath(false));
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Throwable t) {
				// ignored
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (Throwable t) {
				// ignored
			}
		}
	}
	
	static public Attribute attribute(char[] attrName, String attrValue)
	{
		return new Attribute(0, 0, attrName, new AttributeValue(0, 0, copyChars(attrValue.toCharArray())));
	}
	
	static public Attribute attributeChars(char[] attrName, char[] attrValue)
	{
		return new Attribute(0, 0, attrName, new AttributeValue(0, 0, copyChars(attrValue)));
	}
	
	/**
	 * Position is 0,0; a null attributes array becomes an empty one in TagBase.
	 */
	static public EmptyElement emptyElement(char[] elementName, Attribute[] attributes)
	{
		return new EmptyElement(0, 0, elementName, attributes);
	}
	
    /**
     * Copies element by element into a new array of the same length, so "abc" gives a fresh
     * three-char array and an empty input gives an empty array.
     */
    private static char[] copyChars(char[] chars)
    {
        int size;
        char[] result;
        for (int i = -1, j = -1, length = (result = new char[size = chars.length]).length; ++j < length; result[++i] = chars[j]);
        return result;
    }

}
