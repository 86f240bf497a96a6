/*
 * Stand-in for the QQ SDK's sign-in listener.
 */
package unnamed;

import org.json.JSONObject;

public interface QQUiListener {
	void onComplete(JSONObject obj);

	void onError(QQUiError error);

	void onCancel();
}
