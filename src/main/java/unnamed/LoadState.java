package unnamed;

/**
 * The states a load layout shows.
 */
public enum LoadState {
	/**
	 * Declaration order fixes ordinal() and compareTo, so reordering changes both.
	 */
	UNCONNECT, LOADING, LOAD_FAIL, NODATA, SUCCESS
}
