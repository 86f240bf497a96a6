package unnamed;

/**
 * Called when the retry button of a load layout is pressed.
 */
public interface RetryListener {
	/**
	 * Called from a click on the UI thread; hand long work off.
	 */
	void onRetry();
}
