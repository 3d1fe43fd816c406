package com.fenreren.microej.systemmicrouigen;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

import garroRio.Generator;

/**
 * Ant task for the MicroUICodeGen project.
 */
public class SystemMicroUITask extends Task
{
	// available "official" outputs files
	public static final String OUTPUT_DIR_JAVALIB_OPTION="Java libs";
	public static final String OUTPUT_DIR_DUIK_OPTION="Front Panel Extension";
	public static final String OUTPUT_DIR_LINK_OPTION="Link";
	public static final String OUTPUT_DIR_C_OPTION="Include";
	public static final String OUTPUT_DIR_BON_OPTION="BON constants";
	public static final String OUTPUT_DIR_FONTLIST_OPTION="Font list";

	// xpf properties
	public static final String XPF_PROPERTIES="xpf.properties";
	public static final String XPF_JAVALIBS = "javalibs.dir";
	public static final String XPF_JAVAAPIS = "javaapis.dir";
	public static final String XPF_TOOLS = "tools.dir";
	public static final String XPF_JPFGEN = "jpfgenerator.header.name";
	public static final String FP_PROPERTIES = "microui.properties";
	public static final String BON_CONSTANTS_FILE="microui.constants.list";
	public static final String FONT_LIST_FILE="microui.fonts.list";

	// Build path:
	public Path buildPath;
	// src path:
	public Path srcPath;
	// resources path:
	public Path resourcesPath;

	// the ant interface with the MicroUICodeGen project 
	public SystemMicroUIOptions options = new SystemMicroUIOptions();

	public SystemMicroUITask() 
	{
	}

	/**
	 * Sets the option to generated FW script
	 *
	 * @param script the System MicroUI file
	 */
	public void setScript(String script) 
	{
		options.sourcePath=script;
	}

	/**
	 * Sets the option to generate java files in specific directory
	 *
	 * @param the directory where is generated the java files
	 */
	public void setjavaLibOutputDir(String dir) 
	{
		options.javaLibsDir=dir;
	}

	/**
	 * Sets the option to generate DUIK files in specific directory
	 *
	 * @param the directory where is generated the DUIK files
	 */
	public void setFrontPanelExtensionOutputDir(String dir) 
	{
		options.frontPanelDir = dir;
	}

	/**
	 * Sets the option to generate C include file in specific directory
	 *
	 * @param the directory where is generated the C include file
	 */
	public void setIncludeOutputDir(String dir) 
	{
		options.includeDir = dir;
	}

	/**
	 * Sets the option to generate C link file in specific directory
	 *
	 * @param the directory where is generated the C link file
	 */
	public void setLinkOutputDir(String dir) 
	{
		options.linkDir = dir;
	}

	/**
	 * Sets the option to generate BON constants definitions file in specific directory
	 *
	 * @param the directory where is generated the BON constants definitions file file
	 */
	public void setBonOutputDir(String dir) 
	{
		options.constantsDir = dir;
	}

	/**
	 * Sets the option to generate FONT list file in specific directory
	 *
	 * @param the directory where is generated the FONT list file file
	 */
	public void setFontListOutputDir(String dir) 
	{
		options.fontsDir = dir;
	}

	/**
	 * Sets the target endianness for the MicroUI project. The value is ignored.
	 * 
	 * @param e the endianness
	 */
	public void setEndianness(String e)
	{
	}

	/**
	 * Creates the build path element.
	 *
	 * @return the new build path
	 */
	public Path createBuildPath() 
	{
		// Ant calls this once for each nested element. Every call replaces the previous path, so
		// only the last build path element is kept.
		buildPath = new Path(getProject());
		return buildPath;
	}

	/**
	 * Creates the source path element.
	 *
	 * @return the new source path
	 */
	public Path createSrc() 
	{
		srcPath = new Path(getProject());
		return srcPath;
	}

	
	
	/**
	 * Creates the resources path element.
	 *
	 * @return the new resources path
	 */
	public Path createResources() 
	{
		resourcesPath = new Path(getProject());
		return resourcesPath;
	}

	/**
	 * Sets the default verbose level.
	 * 
	 * @param v {@link String} representation of an int between 0 (no log statement) to 9 (everything!).
	 */
	public void setVerbose(String v)
	{
		// Text that does not parse falls back to 0, and the result is clamped to 0..9. For
		// example, "12" gives 9, "-3" gives 0 and "abc" gives 0.
		int verbose=0;
		try
		{
			verbose = Integer.parseInt(v);
		}
		catch(Exception ex)
		{
			verbose = 0;
		}

		if(verbose<0) {
			verbose=0;
		} else if(verbose>9) {
			verbose = 9;
		}

		options.verbosity = verbose;
	}

	@Override
	public void execute()
	{
		// With no nested build path, the options get an empty array rather than null.
		options.includePaths=getPath(buildPath);

		getPath(srcPath);
		getPath(resourcesPath);
		Generator generator = new Generator(options);
		// The catch takes every Throwable, including the BuildException for a fatal report. A
		// failure here goes to the default uncaught exception handler, and if none is installed it
		// fails the task.
		try
		{
			generator.generate(); //Launch the Process !
			boolean hasFatal = generator.monitor.hasFatal();
			//Output Error on BuildConsole
			generator.monitor.printAll();

			//Throw the task error if the report has fatal errors
			if(hasFatal) throw new BuildException("Ends with errors.");
		}
		catch(Throwable t)
		{
			// any failure, including the one above, goes to the default uncaught exception handler
			if(Thread.getDefaultUncaughtExceptionHandler() != null)
			{
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
			}
			else
			{
				throw t instanceof BuildException ? (BuildException) t : new BuildException(t);
			}
		}
	}

	/**
	 * Returns an empty array for a missing path, so callers never get null.
	 */
	private String[] getPath(Path path) 
	{
		if (path == null)
		{
			return new String[0];
		}
		String[] paths = path.list();
		return paths;
	}
}
