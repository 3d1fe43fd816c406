package com.fenreren.microej.systemmicrouigen;

import garroRio.garroRioEntryHandler;

/**
 * The options of a generation, set by {@link SystemMicroUITask} and read by the generator.
 */
public class SystemMicroUIOptions {

	/**
	 * The report that every step writes to.
	 */
	public garroRioEntryHandler report = new garroRioEntryHandler();

	/**
	 * The System MicroUI file.
	 */
	public String sourcePath;

	/**
	 * The folders searched for the files that the System MicroUI file names.
	 */
	public String[] includePaths;

	/**
	 * The verbose level, from 0 to 9.
	 */
	public int verbosity;

	/**
	 * The output folders; an unset one skips its file.
	 */
	public String javaLibsDir;
	public String frontPanelDir;
	public String linkDir;
	public String includeDir;
	public String constantsDir;
	public String fontsDir;
}
