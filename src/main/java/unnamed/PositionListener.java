package unnamed;

/**
 * Receives a tool's download progress: the item position and the percent done.
 */
public interface PositionListener {
	/**
	 * progress is a percent, 0 to 100, matching the notification's bar maximum.
	 */
	void onProgressUpdate(int position, int progress);
}
