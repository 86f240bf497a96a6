/*
 * Tests the paged article lists shown in XListView, both on the headline page and on
 * CommontCategoryPage for a single category. The expected titles come from the server fixture
 * articles.json, filtered by typeid and sorted newest first, and are compared with the adapter
 * rows that sit between the two header rows and the footer row. pull feeds synthetic touch events
 * that trigger a refresh when dragging down or a load-more when dragging up, and row reads the
 * text of the refresh header or the footer. The tests also cover the "cid<id>" cache file and the
 * static fields that MessageActivity updates from the news response.
 */
package com.telrono.healthof99.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.adapter.XListView;
import com.telrono.healthof99.layout.CommontCategoryPage;
import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.layout.HeadlineNews;
import com.telrono.healthof99.layout.MessageActivity;
import com.telrono.healthof99.testing.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.Data;
import apiserver.NewsApi;
import unnamed.ArticleItem;
import unnamed.Globals;
import unnamed.InternalFileStore;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
	}

	/** The titles of the type's articles on the server, newest first. */
	static List<String> titles(int type) throws Exception {
		JSONArray articles = Data.array("articles.json");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < articles.length(); i++) {
			if (articles.getJSONObject(i).getInt("typeid") == type) {
				found.add(articles.getJSONObject(i));
			}
		}
		// Compares b with a, so the order is descending and the newest senddate comes first.
		found.sort((a, b) -> b.optString("senddate").compareTo(a.optString("senddate")));
		List<String> titles = new ArrayList<String>();
		for (JSONObject a : found) {
			titles.add(a.optString("title"));
		}
		return titles;
	}

	/** The titles the list shows, between its two header rows and its footer. */
	static List<String> shown(XListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> titles = new ArrayList<String>();
		// Skips positions 0 and 1 (the headers) and the last position (the footer): a count of 12
		// gives positions 2 to 10, which is 9 titles, and a count of 3 gives none.
		for (int i = 2; i < adapter.getCount() - 1; i++) {
			titles.add(((ArticleItem) adapter.getItem(i)).getTitle());
		}
		return titles;
	}

	/** The text of a header or footer row, or null while it is hidden. */
	static String row(XListView list, int position) {
		// Renders the row afresh with no convertView; its first child is the text whose visibility
		// tells whether the row is showing.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		TextView text = (TextView) row.getChildAt(0);
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
	}

	/** A finger drawn down (dy > 0) or up the list. */
	static void pull(XListView list, int dy) {
		// All events share one downTime, and the drag moves in two halves so the list sees a
		// gradual move: dy = -150 goes from y 200 to 125 to 50 before lifting.
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200 + dy / 2, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
	}

	@Test
	public void headlineListLoadsPagesUntilTheLastKeepsTheVersionAndOpensTheTappedArticle() throws Exception {
		// Resetting these statics makes the page do a first-launch load, and lets the test see
		// latestVersion change from -1.
		MessageActivity.firstLaunch = true;
		MessageActivity.latestVersion = -1;
		final HeadlineNews page = HeadlineNewsTest.headline();
		final XListView list = page.listView;
		final List<String> all = titles(1);
		// The first page holds the NewsApi.PER_PAGE newest type-1 titles.
		TestSupport.waitFor(() -> shown(list).equals(all.subList(0, NewsApi.PER_PAGE)));
		JSONObject server = new JSONObject(Data.text("news.json"));
		assertEquals(server.getInt("version"), MessageActivity.latestVersion);
		// appUrl is the server's appurl with ApiServer.FILES in front of it.
		assertEquals(ApiServer.FILES + server.getString("appurl"), Globals.appUrl);
		assertFalse(MessageActivity.firstLaunch);
		// The refresh header hides once the page is in, and the footer offers more.
		assertNull(row(list, 0));
		assertEquals(page.getString(R.string.pull_up), row(list, list.getCount() - 1));

		// Dragging up loads the following pages until the list holds every type-1 title.
		pull(list, -150);
		TestSupport.waitFor(() -> shown(list).equals(all));
		// The last page turns loading more off.
		assertNull(row(list, list.getCount() - 1));

		// Position 3 is the second article because of the two header rows, so the intent must
		// carry all.get(1).
		list.performItemClick(null, 3, 3);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(all.get(1), ((ArticleItem) opened.getSerializableExtra("news")).getTitle());
		assertEquals(1, opened.getIntExtra("categoryid", 0));
	}

	@Test
	public void cachedPageShowsFirstAndPullingDownReplacesIt() throws Exception {
		MessageActivity.firstLaunch = false;
		// A one-article page stored as the "cid5" cache, so it shows before any server response.
		String cached = "{\"count\":1,\"maxpage\":1,\"page\":1,\"perpage\":2,\"list\":[{\"\":900,\"senddate\":\"2014-01-01\","
				+ "\"description\":\"\",\"title\":\"缓存的文章\",\"arcurl\":\"\",\"litpic\":\"\"}]}";
		new InternalFileStore(app).writeFile("cid5", cached);
		Intent intent = new Intent(app, CommontCategoryPage.class).putExtra("categoryId", 5);
		final XListView list = Robolectric.buildActivity(CommontCategoryPage.class, intent).setup().get().listView;
		TestSupport.waitFor(() -> shown(list).size() == 1);
		assertEquals("缓存的文章", shown(list).get(0));

		// Pulling down refreshes from the server; the new first page replaces the cached article
		// both on screen and in the cache file.
		pull(list, 150);
		final List<String> server = titles(5);
		// Math.min covers categories with fewer than PER_PAGE articles.
		TestSupport.waitFor(() -> shown(list).equals(server.subList(0, Math.min(server.size(), NewsApi.PER_PAGE))));
		assertFalse(new InternalFileStore(app).readFile("cid5").contains("缓存的文章"));
	}

	@Test
	public void uncachedPageLoadsTheServersFirstPageWithNoPull() throws Exception {
		Intent intent = new Intent(app, CommontCategoryPage.class).putExtra("categoryId", 6);
		final XListView list = Robolectric.buildActivity(CommontCategoryPage.class, intent).setup().get().listView;
		final List<String> server = titles(6);
		TestSupport.waitFor(() -> shown(list).equals(server.subList(0, Math.min(server.size(), NewsApi.PER_PAGE))));
		// With no cache, the first load runs without a pull, and the refresh header is hidden once
		// it ends.
		assertNull(row(list, 0));
	}
}
