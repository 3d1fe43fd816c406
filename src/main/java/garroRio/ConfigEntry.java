package garroRio;

/**
 * Plain data holder. The strings stay null and line stays 0 until assigned.
 */
public class ConfigEntry {
	/**
	 * The name.
	 */
	public String name;

	/**
	 * The value.
	 */
	public String value;

	/**
	 * The line.
	 */
	public int line;

	/**
	 * The file.
	 */
	public String file;
}
