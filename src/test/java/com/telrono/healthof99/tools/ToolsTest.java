/*
 * Tests the tools grid: three tools load from the server, downloading one through ToolService
 * drives its row's progress bar and notification and then starts an install, and a tool whose
 * package is installed launches its MainActivity. A failed list load shows a retry that loads
 * again, a failed download marks the tool -1 in the toolapp table and broadcasts it, and rebound
 * rows ignore progress of the tool they showed before. Both download services stop themselves when
 * restarted without an intent. notification is also used by SettingsTest.
 */
package com.telrono.healthof99.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ToolService;
import com.telrono.healthof99.layout.ToolsActivity;
import com.telrono.healthof99.news.service.UpdateService;
import com.telrono.healthof99.testing.TestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import apiserver.ApiServer;
import apiserver.ToolsApi;
import unnamed.AppDownloadAdapter;
import unnamed.ToolAppDao;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
	}

	/** Waits for the three tools of the server and lays the grid out, as a screen would. */
	static GridView loadedGrid(ToolsActivity activity) throws Exception {
		final GridView grid = (GridView) activity.findViewById(R.id.gridView);
		// The grid is filled off the main thread, so the wait idles the looper until all three
		// tools are shown.
		TestSupport.waitFor(() -> grid.getCount() == 3 && grid.getVisibility() == View.VISIBLE);
		View root = activity.getWindow().getDecorView();
		// An exact 480 x 800 measure and layout create the grid's child rows; before layout
		// getChildAt has no rows to return.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return grid;
	}

	static Notification notification(Context context, int id) {
		// Download notifications are looked up by id, which the services take from the intent's
		// titleId.
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void toolDownloadReachesTheGridThenInstallsAndInstalledToolLaunches() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.tools.bp";
		// Installing this package makes the second tool count as installed, so its click launches
		// it instead of downloading.
		shadowOf(app.getPackageManager()).installPackage(installed);
		ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		GridView grid = loadedGrid(activity);
		View first = grid.getChildAt(0);
		assertEquals("体重指数", ((TextView) first.findViewById(R.id.appName)).getText().toString());

		// The first tool is not installed, so its click starts ToolService with its apk url and
		// shows the row's bar.
		grid.performItemClick(first, 0, 0);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ApiServer.FILES + "tools-bmi.apk", start.getStringExtra("appurl"));
		final ProgressBar bar = (ProgressBar) first.findViewById(R.id.bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Started services are not run automatically, so ToolService is built from the recorded
		// intent.
		final ServiceController<ToolService> service = Robolectric.buildService(ToolService.class, start).create().startCommand(0, 1);
		// The bar goes INVISIBLE once the download finishes, left at 100.
		TestSupport.waitFor(() -> bar.getVisibility() == View.INVISIBLE);
		assertEquals(100, bar.getProgress());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertEquals("下载完成,点击安装。", notification(app, start.getIntExtra("titleId", 0)).extras
				.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(6000, new File(install.getData().getPath()).length());

		// After the download, clicking the same tool starts the install of the same file again.
		grid.performItemClick(first, 0, 0);
		assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(new ComponentName("com.example.tools.bp", "com.example.tools.bp.MainActivity"),
				shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void failedListShowsRetryWhichLoadsAgain() throws Exception {
		// Answering null on the list endpoint makes the load fail; the finally block re-registers
		// ToolsApi so later tests see the real endpoint even if the wait throws.
		ApiServer.path("apptoolv3.axd", request -> null);
		ToolsActivity activity;
		final View retry;
		try {
			activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
			retry = activity.findViewById(R.id.retry);
			TestSupport.waitFor(() -> retry.getVisibility() == View.VISIBLE);
		} finally {
			ToolsApi.register();
		}
		assertEquals(app.getString(R.string.load_fail), ((TextView) activity.findViewById(R.id.text)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());
		// Retry runs against the restored endpoint, so the grid shows three tools and the retry
		// view hides.
		retry.performClick();
		loadedGrid(activity);
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void failedDownloadIsReportedAndForgotten() throws Exception {
		ToolAppDao dao = new ToolAppDao(app);
		// The row is inserted with toolapp_end 0 so the change to -1 comes from the failed
		// download.
		dao.dbHelper.getWritableDatabase().execSQL("insert into toolapp(toolapp_name, toolapp_end) values ('gone_9_1', 0)");
		Intent start = new Intent(app, ToolService.class).putExtra("titleId", 7).putExtra("appname", "gone_9_1")
				.putExtra("appurl", ApiServer.FILES + "tools-gone.apk").putExtra("position", 2);
		final ServiceController<ToolService> service = Robolectric.buildService(ToolService.class, start).create().startCommand(0, 1);
		TestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		assertEquals(-1, dao.getToolEnd("gone_9_1"));
		assertEquals("下载失败。", notification(app, 7).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The last broadcast tells the grid that position 2 failed, with size -1.
		Intent report = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(2, report.getIntExtra("position", 0));
		assertEquals(-1, report.getIntExtra("size", 0));
	}

	@Test
	public void aReusedRowShowsNoProgressOfTheToolItShowedBefore() throws Exception {
		GridView grid = loadedGrid(Robolectric.buildActivity(ToolsActivity.class).setup().get());
		AppDownloadAdapter adapter = (AppDownloadAdapter) grid.getAdapter();
		// Clears stored progress so only the update below can set any.
		adapter.resetStates();
		View row = adapter.getView(0, null, grid);
		// The row made for position 0 is rebound to position 2, so progress for position 0 must
		// not reach it.
		adapter.getView(2, row, grid);
		adapter.updateProgress(0, 40);
		assertEquals(0, ((ProgressBar) row.findViewById(R.id.bar)).getProgress());
	}

	@Test
	public void downloadServicesRestartedWithNoIntentStop() {
		Service[] services = { Robolectric.buildService(ToolService.class).create().get(),
				Robolectric.buildService(UpdateService.class).create().get() };
		for (Service service : services) {
			// A null intent with startId 2 is what a restart after the process died delivers; both
			// services must answer START_NOT_STICKY and stop themselves.
			assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2));
			assertTrue(shadowOf(service).isStoppedBySelf());
		}
	}
}
