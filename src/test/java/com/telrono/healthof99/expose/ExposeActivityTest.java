/*
 * Tests ExposeActivity's grid of posts in category 2, fed first from a file cache and then from
 * the test's API server. setUp writes a one-post page under the cache key cid2, starts the
 * activity, records the grid's titles on each data change, and waits until the server's first page
 * shows with no refresh running. The tests then check the cache-then-server order, paging by
 * pulling the PullToRefreshView, and where each tile leads.
 */
package com.telrono.healthof99.expose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.control.PullToRefreshView;
import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.layout.ExposeActivity;
import com.telrono.healthof99.layout.ExposeAddActivity;
import com.telrono.healthof99.testing.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ArticleItem;
import unnamed.InternalFileStore;

@RunWith(RobolectricTestRunner.class)
public class ExposeActivityTest {
	/**
	 * CACHED exists only in the cache file; the seeds are titles the server returns, FIRST_SEED on
	 * page 1 and FIFTH_SEED on page 2, since a page holds four posts.
	 */
	static final String CACHED = "缓存里的曝光";
	static final String FIRST_SEED = "路边摊的隔夜凉皮";
	static final String FIFTH_SEED = "河边钓来的鱼直接上桌";

	private Application app;
	private ExposeActivity activity;
	private GridView grid;
	private PullToRefreshView refresh;
	/** The grid's titles each time its list changed. */
	private final List<List<String>> shown = new ArrayList<List<String>>();

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
		// The cached text has a server page's shape: count, maxpage, page, perpage and a list
		// holding one post.
		JSONObject cached = new JSONObject().put("count", 1).put("maxpage", 1).put("page", 1).put("perpage", 4)
				.put("list", new JSONArray().put(new JSONObject().put("", 1999).put("title", CACHED)
						.put("description", "").put("senddate", "").put("arcurl", "").put("litpic", "").put("field1", "")));
		new InternalFileStore(app).writeFile("cid2", cached.toString());
		activity = Robolectric.buildActivity(ExposeActivity.class).setup().get();
		grid = (GridView) activity.findViewById(R.id.bgt_gridview);
		refresh = (PullToRefreshView) activity.findViewById(R.id.pullToRefreshView1);
		// Registered only after setup, so shown.get(0) is the first change seen from then on; its
		// titles must still include the cached post.
		grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				shown.add(titles());
			}
		});
		// A short idle lets posted work start before the wait for the server's page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		TestSupport.waitFor(() -> titles().contains(FIRST_SEED) && refreshed());
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.add(((ArticleItem) grid.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	/** Neither the header nor the footer shows a refresh. */
	private boolean refreshed() {
		// The header is the view's first child and the footer its last.
		return refresh.getChildAt(0).getVisibility() == View.GONE
				&& refresh.getChildAt(refresh.getChildCount() - 1).getVisibility() == View.GONE;
	}

	/**
	 * Drags at x 100 from fromY to toY in two moves: fromY below toY pulls down onto the header,
	 * fromY above toY pulls up onto the footer. The looper is idled first so earlier posted work
	 * is done.
	 */
	private void pull(int fromY, int toY) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		long t = SystemClock.uptimeMillis();
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void showsTheCachedPageThenTheServersAndCachesIt() throws Exception {
		assertTrue(shown.get(0).contains(CACHED));
		List<String> last = shown.get(shown.size() - 1);
		assertFalse(last.contains(CACHED));
		// page 1 holds four posts; the placeholder tile is the second
		assertEquals(5, last.size());
		// The placeholder is marked by the id -1.
		assertEquals(-1, ((ArticleItem) grid.getAdapter().getItem(1)).getId());
		// the placeholder tile is square like a post's, so the first row cuts no post short
		View post = grid.getChildAt(0), placeholder = grid.getChildAt(1);
		assertEquals(post.getHeight(), placeholder.getHeight());
		assertEquals(placeholder.getWidth(), placeholder.getHeight());
		// The server's page was written over the cache file under the same key.
		assertTrue(new InternalFileStore(app).readFile("cid2").contains(FIRST_SEED));
	}

	@Test
	public void pullingUpLoadsTheNextPageAndPullingDownPageOne() throws Exception {
		// The grid is scrolled to its last tile so the upward drag is taken as a footer pull.
		grid.setSelection(grid.getAdapter().getCount() - 1);
		pull(300, 100);
		assertEquals(View.VISIBLE, refresh.getChildAt(refresh.getChildCount() - 1).getVisibility());
		TestSupport.waitFor(() -> titles().contains(FIFTH_SEED) && refreshed());
		// Page 2 is appended: the page state reads 2 and page 1's posts remain.
		assertEquals(2, ExposeActivity.getPageState(activity).getPage());
		assertTrue(titles().contains(FIRST_SEED));

		grid.setSelection(0);
		pull(100, 300);
		assertEquals(View.VISIBLE, refresh.getChildAt(0).getVisibility());
		// Pulling down reloads page 1 alone, so page 2's post is gone and the page state is 1
		// again.
		TestSupport.waitFor(() -> !titles().contains(FIFTH_SEED) && refreshed());
		assertEquals(1, ExposeActivity.getPageState(activity).getPage());
	}

	@Test
	public void tilesOpenTheirPostOrThePostingScreen() throws Exception {
		grid.performItemClick(null, 0, 0);
		ShadowActivity shadow = shadowOf(activity);
		android.content.Intent detail = shadow.getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(FIRST_SEED, ((ArticleItem) detail.getSerializableExtra("news")).getTitle());
		// Tile 0 is the first post; its intent carries category 2 and isuserbg false, and the
		// detail screen built from it shows the post's body.
		assertEquals(2, detail.getIntExtra("categoryid", 0));
		assertFalse(detail.getBooleanExtra("isuserbg", false));
		final DetailActivity post = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
		TestSupport.waitFor(() -> post.findViewById(R.id.commentpage_pbar_lly).getVisibility() == View.GONE);
		WebView page = (WebView) post.findViewById(R.id.commentpage_webView);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>夏天傍晚买的凉皮第二天早上还在卖，颜色已经发暗。</p>"));

		// Tile 1 is the placeholder: it starts ExposeAddActivity for a result, with request code
		// 54123, instead of a detail screen.
		grid.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
		assertEquals(ExposeAddActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(54123, add.requestCode);
		// a post sent: the list refreshes
		shadow.receiveResult(add.intent, Activity.RESULT_OK, null);
		// RESULT_OK starts a header refresh at once, seen as a visible header, and the wait lets
		// it finish.
		assertEquals(View.VISIBLE, refresh.getChildAt(0).getVisibility());
		TestSupport.waitFor(() -> refreshed());
	}
}
