package unnamed;

/**
 * Told when the user pulls a PullToRefreshView down past its header, or code starts that refresh.
 */
public interface OnHeaderRefreshListener {
	/**
	 * Also fired when code starts the refresh, so don't assume a touch.
	 */
	void onHeaderRefresh();
}
