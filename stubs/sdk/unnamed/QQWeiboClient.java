/*
 * Stand-in for the QQ weibo SDK's client: a signed-in session's post is kept in POSTED, where a
 * test reads it, and answered with errcode 0; others are refused with a non-zero errcode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQWeiboClient {
	public static final List<String> POSTED = new ArrayList<String>();

	public String publish(QQAuth session, String format, String content, String clientIp, String imageUrl) throws JSONException {
		if (!session.isSessionValid()) {
			return new JSONObject().put("errcode", 37).put("msg", "check sign error").toString();
		}
		POSTED.add(content + " " + imageUrl);
		return new JSONObject().put("errcode", 0).put("msg", "ok").put("id", POSTED.size()).toString();
	}

	public void release() {
	}
}
