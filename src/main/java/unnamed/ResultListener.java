package unnamed;

/**
 * Results listeners
 *
 */
public interface ResultListener {

	void onResult(ResultData result);

	void onError(String error);
}
