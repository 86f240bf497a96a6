/*
 * Stand-in for the Sina Weibo SDK's request failure.
 */
package unnamed;

public final class ResultData extends Exception {
	public ResultData(String message) {
		super(message);
	}
}
