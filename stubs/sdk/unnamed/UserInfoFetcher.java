/*
 * Stand-in for the Sina Weibo SDK's user API: answers the signed-in local account's JSON text for
 * its uid with a valid token, and refuses otherwise.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoFetcher {
	private final WeiboToken token;

	public UserInfoFetcher(WeiboToken token) {
		this.token = token;
	}

	public void fetch(Long uid, ResultListener listener) {
		String account = AppConfig.account();
		// Refuses other users, unlike the SDK.
		if (!token.isValid() || uid == null || uid.longValue() != AppConfig.uid(account)) {
			listener.onError(new ResultData("no such user"));
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("id", uid).put("name", account).toString());
		} catch (JSONException e) {
			listener.onError(new ResultData(e.getMessage()));
		}
	}
}
