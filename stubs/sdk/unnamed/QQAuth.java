/*
 * Stand-in for the QQ SDK's entry (no sign-in service here): it signs in the one local account
 * named by the system property "qq.account" (default "qq-user") and contacts nothing; an empty
 * account name stands for a sign-in the user cancels. What it shares is kept in SHARED, where a
 * test reads it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQAuth {
	public static final List<Bundle> SHARED = new ArrayList<Bundle>();
	private String token = "";
	private long expiresTime;

	static String account() {
		return System.getProperty("qq.account", "qq-user");
	}

	public void setAccessToken(String token, long expiresTime) {
		this.token = token;
		this.expiresTime = expiresTime;
	}

	public boolean isSessionValid() {
		return token.equals("local-" + account()) && System.currentTimeMillis() < expiresTime;
	}

	public void login(Activity activity, String scope, QQUiListener listener) {
		if (account().length() == 0) {
			listener.onCancel();
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("ret", 0).put("openid", account()).put("access_token", "local-" + account())
					.put("expires_in", 7776000));
		} catch (JSONException e) {
			listener.onError(new QQUiError());
		}
	}

	public void getUserInfo(RequestCallback callback) {
		answer(callback, "nickname", account());
	}

	/** Shares params (title, url, summary, comment, images) to the account's QQ zone. */
	public void addShare(Bundle params, RequestCallback callback) {
		if (isSessionValid()) {
			SHARED.add(params);
		}
		answer(callback, "share_id", SHARED.size());
	}

	private void answer(RequestCallback callback, String name, Object value) {
		try {
			callback.onComplete(isSessionValid() ? new JSONObject().put("ret", 0).put(name, value)
					: new JSONObject().put("ret", 100014).put("msg", "token is invalid"));
		} catch (JSONException e) {
			callback.onJSONException(e);
		}
	}
}
