/*
 * Receives either a ResultData error or the response text.
 */
package unnamed;

/**
 * Results listeners
 *
 */
public interface ResultListener {

	void onError(ResultData error);

	void onComplete(String response);
}
