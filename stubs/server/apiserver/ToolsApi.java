/*
 * Part of the API server stand-in: tools, apps and counts (apptoolv3.axd, m=applist, m=count).
 * The tools list is data/tools.json, the apps data/apps.json (paged); the file names they hold are
 * served under ApiServer.FILES. Each exit report (m=count) is kept in EXITS.
 */
package apiserver;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ToolsApi {

	static final int PER_PAGE = 5;

	/** The decoded fields of each exit report received. */
	public static final List<Map<String, String>> EXITS = new CopyOnWriteArrayList<Map<String, String>>();

	/** Registers the endpoints; a test calls it again to put them back after replacing one. */
	public static void register() {
		ApiServer.path("apptoolv3.axd", ToolsApi::tools);
		ApiServer.route("applist", ToolsApi::applist);
		ApiServer.route("count", ToolsApi::count);
	}

	static Object tools(ApiServer.Request request) throws Exception {
		if (!"list".equals(request.get("type"))) {
			return null;
		}
		JSONArray tools = Data.array("tools.json");
		for (int i = 0; i < tools.length(); i++) {
			JSONObject tool = tools.getJSONObject(i);
			tool.put("downloadurl", ApiServer.FILES + tool.getString("downloadurl"));
			tool.put("imgurl", ApiServer.FILES + tool.getString("imgurl"));
		}
		return URLEncoder.encode(new JSONObject().put("datas", tools).toString(), "UTF-8");
	}

	static Object applist(ApiServer.Request request) throws Exception {
		JSONArray apps = Data.array("apps.json");
		int page = Math.max(1, request.getInt("page", 1));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * PER_PAGE; i < Math.min(apps.length(), page * PER_PAGE); i++) {
			JSONObject app = apps.getJSONObject(i);
			app.put("appthumb", ApiServer.FILES + app.getString("appthumb"));
			app.put("appurl", ApiServer.FILES + app.getString("appurl"));
			list.put(app);
		}
		return new JSONObject().put("count", apps.length()).put("page", page)
				.put("maxpage", (apps.length() + PER_PAGE - 1) / PER_PAGE).put("list", list).toString();
	}

	static Object count(ApiServer.Request request) {
		if (!"exit".equals(request.get("action"))) {
			return null;
		}
		EXITS.add(request.params);
		return String.valueOf(EXITS.size());
	}
}
