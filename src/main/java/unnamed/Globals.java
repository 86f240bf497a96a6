/*
 * Holds the download address that UpdateConfirmListener passes to the update service as appurl.
 */
package unnamed;

public final class Globals {
	
    public static String appUrl = "";
	
}
