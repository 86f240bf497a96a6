/*
 * Tests the settings screen: rows open their screens, the cache clears only after a confirm, the
 * push toggle flips an icon, a stored flag and a bind or unbind broadcast, the subscription dialog
 * edits the stored category list, and the version row either toasts or offers an update that
 * UpdateService downloads. About's version text and back button are checked too. Tests set static
 * fields such as MessageActivity.latestVersion, Globals.appUrl and XApplication.restartRequired
 * before the code that reads them runs.
 */
package com.telrono.healthof99.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.About;
import com.telrono.healthof99.layout.MessageActivity;
import com.telrono.healthof99.layout.MoreActivity;
import com.telrono.healthof99.layout.MoreApp;
import com.telrono.healthof99.layout.MyCollect;
import com.telrono.healthof99.news.service.UpdateService;
import com.telrono.healthof99.news.service.XApplication;
import com.telrono.healthof99.testing.TestSupport;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import unnamed.Globals;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Starts ApiServer, grants permissions and mounts storage before each test.
		app = TestSupport.setUp();
	}

	/**
	 * An isdingyue of 1 makes the activity show the subscription dialog as it starts; 0 leaves the
	 * plain settings list.
	 */
	private MoreActivity settings(int isDingyue) {
		return Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class).putExtra("isdingyue", isDingyue))
				.setup().get();
	}

	/**
	 * Idles the main looper so posted work runs, then returns the next recorded started activity,
	 * or null if none; each call consumes one recorded start.
	 */
	private Intent click(MoreActivity activity, int rowId) {
		activity.findViewById(rowId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Icons are compared by the drawable resource they were created from.
	 */
	private static int shown(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowsOpenTheirScreensAndClearCacheAfterConfirm() throws Exception {
		MoreActivity activity = settings(0);
		assertEquals(MyCollect.class.getName(), click(activity, R.id.setting_page_sc).getComponent().getClassName());
		assertEquals(MoreApp.class.getName(), click(activity, R.id.setting_page_more_lly).getComponent().getClassName());
		assertEquals(About.class.getName(), click(activity, R.id.setting_page_about_lly).getComponent().getClassName());
		// The subscription row reopens settings with isdingyue 1.
		assertEquals(1, click(activity, R.id.setting_page_dingyue_lly).getIntExtra("isdingyue", 0));

		File cached = new File(activity.getCacheDir(), "page.html");
		// A one-minute-old file in the cache directory stands for cached content.
		assertTrue(cached.createNewFile() && cached.setLastModified(System.currentTimeMillis() - 60000));
		click(activity, R.id.setting_page_clear_lly);
		// The row only asks; nothing is deleted until the positive button is pressed.
		assertTrue(cached.exists());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cached.exists());
		assertEquals("已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushToggleFlipsTheIconAndPushWorkBothWays() {
		MoreActivity activity = settings(0);
		ImageView icon = (ImageView) activity.findViewById(R.id.setting_page_ts_img);
		assertEquals(R.drawable.setting_on, shown(icon));
		// After each click the last entry of sent is taken as the newest broadcast.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();

		// The first tap turns push off: off icon, the ts flag false, and an unbind broadcast; the
		// second tap reverses all three.
		click(activity, R.id.setting_page_ts_lly);
		assertEquals(R.drawable.setting_off, shown(icon));
		assertFalse(new PrefsHelper(app, "setting").getBoolean("ts"));
		assertEquals("method_unbind", sent.get(sent.size() - 1).getStringExtra("method"));

		click(activity, R.id.setting_page_ts_lly);
		assertEquals(R.drawable.setting_on, shown(icon));
		assertTrue(new PrefsHelper(app, "setting").getBoolean("ts"));
		assertEquals("method_bind", sent.get(sent.size() - 1).getStringExtra("method"));
	}

	@Test
	public void subscriptionDialogFlipsCategoriesAndAsksForRebuild() {
		settings(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView fuyou = (ImageView) dialog.findViewById(R.id.fuyou_img);
		// Cleared first so the assertion shows the taps set it.
		XApplication.restartRequired = false;
		fuyou.performClick();
		dialog.findViewById(R.id.meiti_img).performClick();
		// fuyou maps to typeid 5 and meiti to 7: both taps store both, and tapping fuyou again
		// leaves only 7.
		assertEquals("[{'typeid':5},{'typeid':7}]", new PrefsHelper(app, "dingyue").getString("dingyue"));
		assertTrue(XApplication.restartRequired);
		// A selected category shows dingyue_fuyou; deselected it shows dingyue_fuyou_ed.
		assertEquals(R.drawable.dingyue_fuyou, shown(fuyou));
		fuyou.performClick();
		assertEquals(R.drawable.dingyue_fuyou_ed, shown(fuyou));
		assertEquals("[{'typeid':7}]", new PrefsHelper(app, "dingyue").getString("dingyue"));

		// A new activity reads the stored list, so meiti still shows as selected.
		settings(1);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.dingyue_meiti, shown((ImageView) dialog.findViewById(R.id.meiti_img)));
	}

	@Test
	public void noNewerVersionSaysSoWithoutDialog() {
		// With latestVersion 1 nothing counts as newer: a toast and no alert dialog.
		MessageActivity.latestVersion = 1;
		click(settings(0), R.id.setting_page_ver_lly);
		assertEquals("示例客户端已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateConfirmDownloadsTheServersAppUrl() throws Exception {
		MessageActivity.latestVersion = 2;
		// Set before the click so the service intent carries it as appurl.
		Globals.appUrl = ApiServer.FILES + "tools-app1.apk";
		click(settings(0), R.id.setting_page_ver_lly);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.soft_update_info), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(Globals.appUrl, start.getStringExtra("appurl"));

		// The recorded intent is run by hand because started services do not run on their own
		// here.
		final ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		TestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must hold the 6000 bytes that ApiServer serves for that path.
		assertEquals(6000, new File(install.getData().getPath()).length());
		// The notification is posted under the intent's titleId.
		assertEquals("下载完成,点击安装。", ToolsTest.notification(app, start.getIntExtra("titleId", 0)).extras
				.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void aboutShowsTheVersionAndBackCloses() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.startpage_page_ver)).getText().toString());
		about.findViewById(R.id.about_back).performClick();
		// The back button finishes the About screen.
		assertTrue(about.isFinishing());
	}
}
