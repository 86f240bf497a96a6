/*
 * Part of the API server stand-in: Renren's REST server (/restserver.do). share.share records the
 * share in SHARES (a test reads it) and answers the shared link's title, looked up in the article
 * data by its url; a missing token or an unknown link gets Renren's error text instead.
 */
package apiserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShareApi {
	public static final List<Map<String, String>> SHARES = new ArrayList<Map<String, String>>();

	static void register() {
		ApiServer.path("restserver.do", new ApiServer.Endpoint() {
			public Object answer(ApiServer.Request request) throws Exception {
				if (!"share.share".equals(request.get("method"))) {
					return error(3, "unknown method");
				}
				String token = request.get("access_token");
				if (token == null || token.length() == 0) {
					return error(2002, "missing access_token");
				}
				JSONArray articles = Data.array("articles.json");
				for (int i = 0; i < articles.length(); i++) {
					JSONObject article = articles.getJSONObject(i);
					if (article.getString("arcurl").equals(request.get("url"))) {
						synchronized (SHARES) {
							SHARES.add(request.params);
							return new JSONObject().put("id", SHARES.size()).put("type", 6)
									.put("title", article.getString("title")).put("url", request.get("url")).toString();
						}
					}
				}
				return error(20301, "url not reachable");
			}
		});
	}

	private static String error(int code, String message) throws Exception {
		return new JSONObject().put("error_code", code).put("error_msg", message).toString();
	}
}
