/*
 * Exercises the more-apps list, the web tool page and the exit report against the ApiServer
 * endpoints, checking views, started intents, files and recorded requests. The list loads each
 * page on a background thread that posts to the activity's handler, so the list test alternates
 * between handedOver, which waits for that message, and TestSupport.waitFor, which idles the main
 * looper until the row count matches. Downloads are confirmed in a dialog, then the UpdateService
 * intent recorded by the confirm is run by hand and its install intent is checked.
 */
package com.telrono.healthof99.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.control.ProgressWebView;
import com.telrono.healthof99.layout.AppToolWebActivity;
import com.telrono.healthof99.layout.MoreApp;
import com.telrono.healthof99.news.service.AppService;
import com.telrono.healthof99.news.service.UpdateService;
import com.telrono.healthof99.testing.TestSupport;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import apiserver.ToolsApi;
import unnamed.FileUtil;

/** More apps, the web tool page and the exit report. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
	/**
	 * Set before each test; its shadow records the services, activities and broadcasts that the
	 * assertions read.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Starts ApiServer and mounts external storage, which every test here reads through server
		// file URLs or the app root path.
		app = TestSupport.setUp();
	}

	@Test
	public void pagedAppsDownloadOnlyAfterConfirm() throws Exception {
		// setup() runs the activity through create, start and resume, which starts loading the
		// first page.
		final MoreApp activity = Robolectric.buildActivity(MoreApp.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.moreapp_xListView1);
		// Expected counts below are headers plus apps plus one footer row, so the first page of
		// five apps gives headers + 6.
		final int headers = list.getHeaderViewsCount();
		afterLoad(activity, () -> list.getCount() == headers + 5 + 1);
		// A tap on the footer row (not an app) reaches no item listener.
		list.setSelection(list.getCount() - 2);
		// Idling applies the selection so the footer row is laid out as the last child.
		shadowOf(Looper.getMainLooper()).idle();
		View footer = list.getChildAt(list.getChildCount() - 1);
		// Checks that the last child really sits at the footer's position before it is tapped.
		assertEquals(list.getCount() - 1, list.getPositionForView(footer));
		long now = SystemClock.uptimeMillis();
		float x = footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
		// A down and an up 50 ms apart at the footer's centre make a tap through the list's own
		// touch handling rather than performItemClick.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// A second of idling lets any delayed click or long-press messages run before checking
		// that nothing opened or finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(activity.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
		// onLoadMore fetches the next page on a background thread; the assertion after handedOver
		// shows the list still holds 5 apps while the message waits.
		activity.onLoadMore();
		handedOver(activity);
		// The page waits in the handler's message: the list that the adapter reads is not changed
		// off the UI thread.
		assertEquals(5, MoreApp.getApps(activity).size());
		// The second page brings the list to 7 apps plus the footer.
		afterLoad(activity, () -> list.getCount() == headers + 7 + 1);
		((com.telrono.healthof99.adapter.XListView) list).refresh();
		// refresh reloads from the first page, so the count falls back to 5 apps and the page
		// progress bar must be gone.
		afterLoad(activity, () -> list.getCount() == headers + 5 + 1
				&& activity.findViewById(R.id.moreapp_page_pbar_lly).getVisibility() == View.GONE);

		// A row reused for another app asks about the app it shows.
		View row = MoreApp.getAppAdapter(activity).getView(0, null, list);
		// The row built for position 0 is rebound to position 1, so its image click must name the
		// app at position 1 in the prompt.
		MoreApp.getAppAdapter(activity).getView(1, row, list);
		row.findViewById(R.id.moreapp_imageView1).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否开始下载 [计步器] ?", ((TextView) confirm.findViewById(R.id.msg_tv)).getText().toString());
		confirm.findViewById(R.id.cancel_btn).performClick();

		// Position headers + 1 is the app at index 1; the text check reads the dialog reference
		// taken above.
		list.performItemClick(null, headers + 1, 0);
		assertEquals("是否开始下载 [计步器] ?", ((TextView) confirm.findViewById(R.id.msg_tv)).getText().toString());
		confirm.findViewById(R.id.cancel_btn).performClick();
		assertFalse(confirm.isShowing());
		// Cancelling must start no download service.
		assertNull(shadowOf(app).getNextStartedService());

		list.performItemClick(null, headers + 1, 0);
		confirm.findViewById(R.id.confirm_btn).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ApiServer.FILES + "tools-app2.apk", start.getStringExtra("appurl"));
		// Robolectric does not run started services by itself, so UpdateService is built from the
		// recorded intent and given onStartCommand.
		final ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		// The service stops itself once the download ends, after which the install intent has been
		// started.
		TestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		Intent install = shadowOf(app).getNextStartedActivity();
		// The installed file is named from the app name plus the intent's titleId and lies under
		// the app root path.
		assertEquals(new File(FileUtil.getAppRootPath(), "计步器" + start.getIntExtra("titleId", 0) + ".apk"),
				new File(install.getData().getPath()));
	}

	/** The load thread fills the list off the main thread: the list lays out once it has handed over. */
	private static void afterLoad(MoreApp activity, Callable<Boolean> shown) throws Exception {
		// Waiting for the handler message first means the looper idling inside waitFor processes
		// it.
		handedOver(activity);
		TestSupport.waitFor(shown);
	}

	/**
	 * Polls up to 300 times at 10 ms, about 3 s, for a message with what 0; if none arrives it
	 * returns silently and the following wait or assertion fails instead.
	 */
	private static void handedOver(MoreApp activity) throws Exception {
		for (int i = 0; i < 300 && !activity.handler.hasMessages(0); i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void webToolShowsProgressAndBackWalksHistoryThenCloses() {
		ActivityController<AppToolWebActivity> controller = Robolectric.buildActivity(AppToolWebActivity.class,
				new Intent(app, AppToolWebActivity.class).putExtra("url", ApiServer.FILES + "tools-bmi.png")).setup();
		WebView web = (WebView) controller.get().findViewById(R.id.apptool_web);
		assertEquals(ApiServer.FILES + "tools-bmi.png", shadowOf(web).getLastLoadedUrl());
		ProgressBar bar = ProgressWebView.getProgressBar((ProgressWebView) web);
		// Calling the chrome client directly drives the bar: 40 shows it at 40, 100 hides it with
		// GONE.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());

		// Two history entries let the first back press go back once and keep the activity open;
		// the second press finds nothing to go back to and finishes.
		shadowOf(web).pushEntryToHistory(ApiServer.FILES + "tools-bmi.png");
		shadowOf(web).pushEntryToHistory(ApiServer.FILES + "tools-bp.png");
		controller.get().onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(controller.get().isFinishing());
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void exitReportCleansOldImagesAndPostsTheCount() throws Exception {
		// The image cache directory under the app root, where the clean-up looks.
		File images = new File(FileUtil.getAppRootPath() + "img/");
		File oldFolder = new File(images, "old");
		File old = new File(oldFolder, "old.png");
		File fresh = new File(images, "fresh.png");
		assertTrue(oldFolder.mkdirs() && old.createNewFile() && fresh.createNewFile());
		// Six days is 518,400,000 ms; the folder is aged too so the clean-up treats both as old.
		long sixDaysAgo = System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000;
		assertTrue(old.setLastModified(sixDaysAgo) && oldFolder.setLastModified(sixDaysAgo));
		// ToolsApi.EXITS may already hold reports from earlier tests, so the new report is read at
		// index before.
		final int before = ToolsApi.EXITS.size();
		Robolectric.buildService(AppService.class, new Intent(app, AppService.class)).create().startCommand(0, 1);
		TestSupport.waitFor(() -> ToolsApi.EXITS.size() > before);
		Map<String, String> report = ToolsApi.EXITS.get(before);
		assertEquals("count", report.get("op"));
		assertEquals("1.0", report.get("appver"));
		// The folder that the clean-up emptied goes too.
		TestSupport.waitFor(() -> !oldFolder.exists());
		assertTrue(fresh.exists());
	}
}
