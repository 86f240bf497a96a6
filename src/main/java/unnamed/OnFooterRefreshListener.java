package unnamed;

/**
 * Told when the user pulls a PullToRefreshView up past its footer.
 */
public interface OnFooterRefreshListener {
	/**
	 * Called from touch handling on the UI thread; move long work off it.
	 */
	void onFooterRefresh();
}
