/*
 * Part of the API server stand-in: the news lists (m=arclise, the headline slides; m=arclist, one
 * page of a category). Both list the articles of the asked typeid from data/articles.json, newest
 * first, with the app's version and update file from data/news.json.
 */
package apiserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewsApi {

	/** Articles a page of m=arclist holds. */
	public static final int PER_PAGE = 2;
	/** Slides m=arclise answers. */
	static final int SLIDES = 3;

	static void register() {
		ApiServer.route("arclise", request -> page(request, 1, SLIDES));
		ApiServer.route("arclist", request -> page(request, request.getInt("page", 1), PER_PAGE));
	}

	static String page(ApiServer.Request request, int page, int perPage) throws Exception {
		int typeid = request.getInt("typeid", -1);
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray articles = Data.array("articles.json");
		for (int i = 0; i < articles.length(); i++) {
			if (articles.getJSONObject(i).getInt("typeid") == typeid) {
				found.add(articles.getJSONObject(i));
			}
		}
		found.sort((a, b) -> b.optString("senddate").compareTo(a.optString("senddate")));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(found.size(), page * perPage); i++) {
			JSONObject article = found.get(i);
			JSONObject item = new JSONObject();
			item.put("", article.getInt("id"));
			item.put("id", article.getInt("id"));
			for (String key : new String[] { "senddate", "description", "title", "arcurl", "litpic", "field1", "field2" }) {
				item.put(key, article.optString(key));
			}
			list.put(item);
		}
		JSONObject app = new JSONObject(Data.text("news.json"));
		JSONObject answer = new JSONObject();
		answer.put("count", found.size());
		answer.put("maxpage", Math.max(1, (found.size() + perPage - 1) / perPage));
		answer.put("page", page);
		answer.put("perpage", perPage);
		answer.put("list", list);
		answer.put("version", app.getInt("version"));
		answer.put("appurl", ApiServer.FILES + app.getString("appurl"));
		return answer.toString();
	}
}
