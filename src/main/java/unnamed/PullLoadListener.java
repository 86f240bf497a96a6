package unnamed;

/**
 * Told by XListView when the list is pulled down (refresh) or up past its end (load more).
 */
public interface PullLoadListener {
	public void onRefresh();

	/**
	 * Both are called from touch handling on the UI thread; hand long work off.
	 */
	public void onLoadMore();
}
