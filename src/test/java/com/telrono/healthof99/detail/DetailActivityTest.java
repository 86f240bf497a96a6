/*
 * Drives DetailActivity against the test's API server (ApiServer). The article is fetched and
 * shown as HTML in the web view, an unknown id shows the not-found asset page, and no answer shows
 * the error page until a touch loads again. A horizontal swipe closes the screen, and the collect
 * button toggles a row in the mycollect table. PushTest reuses the loaded and page helpers.
 */
package com.telrono.healthof99.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.mobads.AdView;
import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.layout.HomeActivity;
import com.telrono.healthof99.testing.TestSupport;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import unnamed.ArticleItem;
import unnamed.CollectDao;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	private Context app;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
	}

	/**
	 * Only the intent is built here, so the caller decides how far the lifecycle runs; the first
	 * test stops after create to see the loading state.
	 */
	static ActivityController<DetailActivity> open(Context app, int id, int categoryId) {
		ArticleItem news = new ArticleItem();
		news.setId(id);
		Intent intent = new Intent(app, DetailActivity.class).putExtra("news", news).putExtra("categoryid", categoryId);
		return Robolectric.buildActivity(DetailActivity.class, intent);
	}

	/**
	 * The fetch runs off the main thread, so setup alone does not finish the load; the progress
	 * layout turning GONE is taken as the sign that the answer was handled.
	 */
	static DetailActivity loaded(ActivityController<DetailActivity> controller) throws Exception {
		final DetailActivity activity = controller.setup().get();
		TestSupport.waitFor(() -> activity.findViewById(R.id.commentpage_pbar_lly).getVisibility() == View.GONE);
		return activity;
	}

	static WebView page(DetailActivity activity) {
		return (WebView) activity.findViewById(R.id.commentpage_webView);
	}

	/**
	 * Every event uses the same down time and a y of 300; at is the offset in milliseconds from
	 * down, and the last argument 0 is the meta state.
	 */
	static MotionEvent touch(long down, int action, long at, float x) {
		return MotionEvent.obtain(down, down + at, action, x, 300, 0);
	}

	@Test
	public void articleIsFetchedShownAndSwipedAway() throws Exception {
		ActivityController<DetailActivity> controller = open(app, 101, 1).create();
		DetailActivity activity = controller.get();
		// After create alone the progress layout is still VISIBLE, and an AdView already fills the
		// ad slot.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.commentpage_pbar_lly).getVisibility());
		ViewGroup adSlot = (ViewGroup) activity.findViewById(R.id.ad);
		assertTrue(adSlot.getChildAt(0) instanceof AdView);

		loaded(controller);
		String html = shadowOf(page(activity)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h1>春季养生从早睡早起开始</h1>"));
		assertTrue(html.contains("来源: 99健康网  2014-03-20"));
		assertTrue(html.contains("<p>春季阳气生发，作息宜早睡早起。</p>"));

		// A task with HomeActivity at its base and DetailActivity on top is set before the swipe,
		// so anything the activity reads from ActivityManager shows the home screen beneath it.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app, HomeActivity.class);
		task.topActivity = new ComponentName(app, DetailActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		long down = SystemClock.uptimeMillis();
		// A left-to-right drag from x 40 through 160 to 300 within 40 ms; once it is lifted the
		// activity must be finishing.
		activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 0, 40));
		activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 20, 160));
		activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 40, 300));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownArticleShowsNotFoundPage() throws Exception {
		DetailActivity activity = loaded(open(app, 9999, 1));
		assertEquals("file:///android_asset/web404.html", shadowOf(page(activity)).getLastLoadedUrl());
	}

	@Test
	public void noAnswerShowsErrorPageAndATouchLoadsAgain() throws Exception {
		// The server is down only for this first load and restarted in finally, so the retry below
		// and later tests find it running.
		ApiServer.stop();
		DetailActivity activity;
		try {
			activity = loaded(open(app, 102, 1));
		} finally {
			ApiServer.start();
		}
		WebView page = page(activity);
		assertEquals("file:///android_asset/weberror.html", shadowOf(page).getLastLoadedUrl());

		long down = SystemClock.uptimeMillis();
		// A single ACTION_DOWN on the error page starts a new fetch: the progress layout shows at
		// once, and after the wait the page holds the article.
		page.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 0, 100));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.commentpage_pbar_lly).getVisibility());
		final DetailActivity shown = activity;
		TestSupport.waitFor(() -> shown.findViewById(R.id.commentpage_pbar_lly).getVisibility() == View.GONE);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("每天喝多少水才合适"));
	}

	@Test
	public void collectStoresTheArticleAndPressedAgainRemovesIt() throws Exception {
		DetailActivity activity = loaded(open(app, 201, 5));
		ImageView collect = (ImageView) activity.findViewById(R.id.comment_page_collect_btn);
		// Only the id went into the intent, so matching the title as well proves the stored row
		// took it from the fetched article; ctype 5 is the categoryid extra.
		CollectDao dao = new CollectDao(app);
		String sql = "select count(id) from mycollect where ctype=5 and contentid=201 and title='孕期营养补充要点'";

		collect.performClick();
		assertEquals(1, dao.queryLong(sql));
		// The button's picture follows the stored state: collected after the first click, collect
		// after the second, when the count is back to 0.
		assertEquals(R.drawable.collected, shadowOf(collect.getDrawable()).getCreatedFromResId());

		collect.performClick();
		assertEquals(0, dao.queryLong(sql));
		assertEquals(R.drawable.collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
	}
}
