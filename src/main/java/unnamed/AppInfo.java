/*
 * Plain record for one entry of an app list, filled field by field by JsonParser.parseApps.
 */
package unnamed;

public final class AppInfo {
	public int appId;
	public String listOrder;
	public String name;
	public String thumb;
	public String url;
	public String status;
	public String intro;
	private float rating = 0.0F;

}
