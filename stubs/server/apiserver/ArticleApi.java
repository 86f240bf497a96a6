/*
 * Part of the API server stand-in: articles (m=content). Answers the article with the asked id from
 * data/articles.json; an unknown id answers the server's "not found" text.
 */
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class ArticleApi {

	static final String NOT_FOUND = "您要查看的文章未找到";

	static void register() {
		ApiServer.route("content", ArticleApi::content);
	}

	static Object content(ApiServer.Request request) throws Exception {
		JSONArray articles = Data.array("articles.json");
		int id = request.getInt("id", -1);
		for (int i = 0; i < articles.length(); i++) {
			JSONObject article = articles.getJSONObject(i);
			if (article.getInt("id") == id) {
				return article.toString();
			}
		}
		return "<p>" + NOT_FOUND + "</p>";
	}
}
