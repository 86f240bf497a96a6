/*
 * Stand-in for the Sina Weibo SDK's status API: a valid token's status is kept in POSTED (where a
 * test reads it) and answered as the posted status' JSON text; an invalid token is refused.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusSender {
	public static final List<String> POSTED = new ArrayList<String>();
	private final WeiboToken token;

	public StatusSender(WeiboToken token) {
		this.token = token;
	}

	/**
	 * Ignores lat and lon, which the SDK sends.
	 */
	public void send(String text, String lat, String lon, ResultListener listener) {
		if (!token.isValid()) {
			listener.onError(new ResultData("invalid token"));
			return;
		}
		try {
			POSTED.add(text);
			listener.onComplete(new JSONObject().put("id", POSTED.size()).put("text", text).toString());
		} catch (JSONException e) {
			listener.onError(new ResultData(e.getMessage()));
		}
	}
}
