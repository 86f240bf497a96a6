package unnamed;

/**
 * Network connection type
 *
 */
public enum NetworkType {

	/**
	 * Declaration order fixes the ordinals: Mobile 0, WIFI 1, NOWAY 2.
	 */
	Mobile, WIFI, NOWAY
}
