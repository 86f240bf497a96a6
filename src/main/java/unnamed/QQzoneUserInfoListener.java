/*
 * Receives the QQ zone user info reply. On success it posts NicknameUpdateTask to the screen's
 * handler, so the nickname is shown and saved from there. All error callbacks are empty, so a
 * failed lookup leaves the shown nickname unchanged.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToQQzone;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQzoneUserInfoListener implements
		RequestCallback {
	final ShareToQQzone activity;

	public QQzoneUserInfoListener(ShareToQQzone activity) {
		this.activity = activity;
	}

	@Override
	public void onUnexpectedError() {
	}

	/**
	 * The reply object is passed on unread; NicknameUpdateTask extracts the nickname.
	 */
	@Override
	public void onComplete(JSONObject obj) {
		ShareToQQzone.getHandler(this.activity).post(new NicknameUpdateTask(this, obj));
	}

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onMalformedURLException(MalformedURLException e) {
	}

	@Override
	public void onOtherError() {
	}

	@Override
	public void onIOException(IOException e) {
	}

	@Override
	public void onNetworkUnavailable() {
	}

	@Override
	public void onJSONException(JSONException e) {
	}

	@Override
	public void onConnectTimeout() {
	}
}
