package unnamed;

/**
 * Answer of a Renren share: shared, refused by the server, or not sent.
 */
public interface RenrenShareCallback {

	void onShareComplete();

	void onShareFailed();

	/**
	 * Unlike onShareFailed, the request never reached the server.
	 */
	void onNetworkError();
}
