package unnamed;

/**
 * One health tool of the tools list.
 */
public final class ToolApp {
	public int id;
	public String name;
	public String url;
	public String iconUrl;
	public String packageName;
	public String activityName;
	public String description;
	public int version;
	/**
	 * Plain fields with no checks; any may be null or zero.
	 */
	public int status;
}
