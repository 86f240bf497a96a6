/*
 * Handles QQ login results for the share screen: on completion it saves the returned token and
 * then requests user info, in that order. Errors and cancels do nothing.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToQQzone;

import org.json.JSONObject;

public final class QQzoneAuthListener implements QQUiListener {
	final ShareToQQzone activity;

	public QQzoneAuthListener(ShareToQQzone activity) {
		this.activity = activity;
	}

	@Override
	public void onError(QQUiError error) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(JSONObject obj) {
		ShareToQQzone.saveToken(this.activity, obj);
		ShareToQQzone.refreshUserInfo(this.activity);
	}
}
