/*
 * Turns server JSON text into model objects: article pages into ArticleItem lists inside a
 * PageResult, and app lists into AppInfo entries. Each parse method first reads the paging fields
 * count, maxpage and page, then builds one item per element of the "list" array. A missing key or
 * a wrong type throws JSONException out of the method, leaving result partly updated.
 * parseArticlesWithCache also prepends an article loaded from internal storage and inserts a
 * separator item on the first page.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.telrono.healthof99.layout.MessageActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {

	/**
	 * Builds one article from a JSON object kept in internal storage, using senddate, summary,
	 * title, litpic and add; id and page are zero and the rating is fixed at 5. Returns null when
	 * nothing is read or when any key is missing.
	 */
	private static ArticleItem loadCachedArticle(final Context context) {
		ArticleItem firstItem = null;
		final InternalFileStore fileStore = new InternalFileStore(context);

		try {
			String content = "";
			try {
				content = fileStore.readFile("");
			} catch (Exception e) {
			}
			if (!content.equals("")) {
				JSONObject json = new JSONObject(content);
				ArticleItem item = new ArticleItem();
				item.setId(0);
				item.setSendDate(json.getString("senddate"));
				item.setSummary(json.getString("summary"));
				item.setTitle(json.getString("title"));
				item.setUrl("");
				item.setThumbnail(json.getString("litpic"));
				item.setPage(0);
				item.setRating(5.0F);
				item.setExtra(json.getString("add"));
				firstItem = item;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return firstItem;
	}

	/**
	 * forPull 0 replaces result's list with the parsed page; any other value appends to the
	 * existing list, which getList creates if it is null.
	 */
	public static void parseArticles(String text, PageResult result, int forPull) throws JSONException {
		JSONObject dataObject = new JSONObject(text);
		result.setCount(dataObject.getInt("count"));
		result.setMaxPage(dataObject.getInt("maxpage"));
		result.setPage(dataObject.getInt("page"));
		result.setPerPage(dataObject.getInt("perpage"));

		List articles= new ArrayList();
		JSONArray articleArray = dataObject.getJSONArray("list");
		int i = 0;
		int j = articleArray.length();
		for (; i < j; i++) {
			JSONObject articleObject = (JSONObject) articleArray.get(i);
			ArticleItem article = new ArticleItem();
			article.setId(articleObject.getInt(""));
			article.setSendDate(articleObject.getString("senddate"));
			article.setSummary(articleObject.getString("description"));
			article.setTitle(articleObject.getString("title"));
			article.setUrl(articleObject.getString("arcurl"));
			article.setThumbnail(articleObject.getString("litpic"));
			// Every item records the page number of the response it came from.
			article.setPage(dataObject.getInt("page"));
			articles.add(article);
		}

		if (forPull == 0) {
			result.setList(articles);
		} else {
			result.getList().addAll(articles);
		}

		// On first launch, only a headline-category response also updates the latest version and
		// Globals.appUrl. Such a response lacking the version or appurl key throws after the list
		// is already stored.
		if ((MessageActivity.firstLaunch)
				&& (result.getType() == PageResult.HEADLINE_CATEGORY_ID)) {
			MessageActivity.latestVersion = dataObject.getInt("version");
			Log.e("jsonparser",
					String.valueOf(MessageActivity.latestVersion));
			Globals.appUrl = dataObject.getString("appurl");
		}
	}

	/**
	 * page is the caller's request index, not the response's page field: only page 0 gets the
	 * cached article and the separator and replaces the list.
	 */
	public static void parseArticlesWithCache(String text, PageResult result, int page, Context context) throws JSONException {
		JSONObject dataObject = new JSONObject(text);
		result.setCount(dataObject.getInt("count"));
		result.setMaxPage(dataObject.getInt("maxpage"));
		result.setPage(dataObject.getInt("page"));
		result.setPerPage(dataObject.getInt("perpage"));

		List articles = new ArrayList();
		JSONArray articleArray = dataObject.getJSONArray("list");
		int j = articleArray.length();

		ArticleItem articleData = loadCachedArticle(context);

		if ((articleData != null) && (page == 0)) {
			articles.add(articleData);
		}

		for (int i = 0; i < j; i++) {
			JSONObject articleObject = (JSONObject) articleArray.get(i);
			ArticleItem article = new ArticleItem();
			article.setId(articleObject.getInt(""));
			article.setSendDate(articleObject.getString("senddate"));
			article.setSummary(articleObject.getString("description"));
			article.setTitle(articleObject.getString("title"));
			article.setUrl(articleObject.getString("arcurl"));
			article.setThumbnail(articleObject.getString("litpic"));
			article.setPage(dataObject.getInt("page"));

			// field2 becomes the rating when it reads as an int, otherwise 5 is used; a missing
			// field1 on the next line still aborts the whole parse.
			try {
				article.setRating(articleObject.getInt("field2"));
			} catch (Exception ex) {
				article.setRating(5.0F);
			}

			article.setExtra(articleObject.getString("field1"));
			articles.add(article);
		}

		if (page == 0) {
			// placeholder entry inserted as the second item of the first page
			ArticleItem separator = new ArticleItem();
			separator.setId(-1);
			// Example: a cached article plus 10 parsed items gives 11 entries, and the separator
			// goes to index 1, making 12. With exactly one entry it is appended, which is also
			// index 1; only an empty list puts it at index 0.
			if (articles.size() > 1)
				articles.add(1, separator);
			else
				articles.add(separator);
			result.setList(articles);
		} else {
			result.getList().addAll(articles);
		}
	}

	/**
	 * Appends one AppInfo per element to the caller's apps list and leaves result's list
	 * untouched; perpage is not read.
	 */
	public static void parseApps(String text, PageResult result, List apps) throws JSONException {
		JSONObject appObject = new JSONObject(text);

		result.setCount(appObject.getInt("count"));
		result.setMaxPage(appObject.getInt("maxpage"));
		result.setPage(appObject.getInt("page"));

		JSONArray appArray = appObject.getJSONArray("list");
		int i = 0;
		int j = appArray.length();
		for (; i < j; i++) {
			JSONObject appData = (JSONObject) appArray.get(i);
			AppInfo appEntry = new AppInfo();
			appEntry.appId = appData.getInt("appid");
			appEntry.name = appData.getString("appname");
			appEntry.thumb = appData.getString("appthumb");
			appEntry.url = appData.getString("appurl");
			appEntry.intro = appData.getString("appintro");
			appEntry.listOrder = appData.getString("listorder");
			appEntry.status = appData.getString("status");
			apps.add(appEntry);
		}
	}

}
