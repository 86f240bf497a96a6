/*
 * Tests the launch path from StartPage to HomeActivity, along with HomeActivity's tab switching
 * and its back-to-exit handling. In the launch test, StartPage starts the Appinfo service, which
 * the test runs by hand; it then polls until three preference files show the "init" flag, the
 * stored catalog equal to catalog.json, and the "bound" flag, and only once the splash fade has
 * played does HomeActivity start. startHome pauses Robolectric's choreographer before building the
 * screen. GuardedHome records the intent passed to startService and throws there, so the exit path
 * can be observed without running past it.
 */
package com.telrono.healthof99.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.TabHost;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ExposeActivity;
import com.telrono.healthof99.layout.HomeActivity;
import com.telrono.healthof99.layout.MessageActivity;
import com.telrono.healthof99.layout.MoreActivity;
import com.telrono.healthof99.layout.StartPage;
import com.telrono.healthof99.layout.ToolsActivity;
import com.telrono.healthof99.news.service.AppService;
import com.telrono.healthof99.news.service.Appinfo;
import com.telrono.healthof99.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import apiserver.Data;

@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
	}

	@Test
	public void startRegistersTheDeviceStoresTheCatalogBindsPushAndOpensHomeAfterTheSplash() throws Exception {
		ActivityController<StartPage> controller = Robolectric.buildActivity(StartPage.class).create().start().resume();
		StartPage start = controller.get();
		// The splash view must carry an alpha animation, and nothing may start before it plays.
		assertTrue(start.findViewById(R.id.splash).getAnimation() instanceof AlphaAnimation);
		assertNull(shadowOf(start).getNextStartedActivity());

		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(Appinfo.class.getName(), service.getComponent().getClassName());
		// Robolectric records started services without running them, so the test builds Appinfo
		// from the recorded intent and delivers a single start command itself.
		Robolectric.buildService(Appinfo.class, service).create().startCommand(0, 1);
		final String catalog = Data.text("catalog.json");
		// All three conditions must hold at the same moment; waitFor keeps polling until they do.
		TestSupport.waitFor(() -> prefs("appinfo").getBoolean("init", false)
				&& catalog.equals(prefs("catelog").getString("catelog", ""))
				&& prefs("setting").getBoolean("bound", false));

		// Robolectric's frames move the clock through the whole fade.
		controller.visible();
		// Once the activity is visible and the fade has run, the next started activity must be
		// HomeActivity and StartPage must be finishing.
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void pushOffStartsNoPushWork() throws Exception {
		// With "ts" false in "setting", building StartPage and draining the main looper must leave
		// no "bound" key at all, not even a false one.
		prefs("setting").edit().putBoolean("ts", false).commit();
		Robolectric.buildActivity(StartPage.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs("setting").contains("bound"));
	}

	@Test
	public void radioGroupSwitchesTheFourTabs() throws Exception {
		HomeActivity home = startHome(HomeActivity.class);
		TabHost tabs = home.getTabHost();
		// The clicks go out of order, so each button is checked against its own index: one → 0,
		// two → 1, three → 2, four → 3.
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertTab(home, 0, MessageActivity.class);
		home.findViewById(R.id.three).performClick();
		assertTab(home, 2, ToolsActivity.class);
		home.findViewById(R.id.two).performClick();
		assertTab(home, 1, ExposeActivity.class);
		home.findViewById(R.id.four).performClick();
		assertTab(home, 3, MoreActivity.class);
		home.findViewById(R.id.one).performClick();
		assertTab(home, 0, MessageActivity.class);
	}

	/** Stops at the service start that comes just before the app's System.exit. */
	public static class GuardedHome extends HomeActivity {
		/**
		 * The last intent passed to startService; it stays null until the exit path reaches
		 * startService.
		 */
		Intent exitService;

		@Override
		public ComponentName startService(Intent service) {
			exitService = service;
			// Throwing keeps control from going past startService; the back-press test catches
			// this exception to detect the exit.
			throw new IllegalStateException("exit reached");
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsStartsAppServiceAndExits() throws Exception {
		final GuardedHome home = startHome(GuardedHome.class);
		pressBack(home);
		assertEquals(app.getString(R.string.exitapp), ShadowToast.getTextOfLatestToast());
		// After 2 s the first press is forgotten: the next one warns again.
		TestSupport.waitFor(() -> HomeActivity.getBackPressCount(home) == 0);
		pressBack(home);
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(home.exitService);
		// A press inside the window starts AppService, which GuardedHome turns into the exception;
		// reaching fail means no service was started.
		try {
			pressBack(home);
			fail("second press did not exit");
		} catch (IllegalStateException expected) {
			assertEquals(AppService.class.getName(), home.exitService.getComponent().getClassName());
		}
	}

	/** The news tab lays itself out again on every frame: frames run only as the clock moves. */
	private static <T extends HomeActivity> T startHome(Class<T> type) {
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(type).setup().get();
	}

	private static void pressBack(Activity activity) {
		// Only a key-down event is sent, and dispatchKeyEvent must return false for it.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	private static void assertTab(HomeActivity home, int index, Class<?> activity) {
		// Tab changes post work to the main looper; idling it first lets getCurrentTab and the
		// local activity manager settle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(index, home.getTabHost().getCurrentTab());
		// Checks the class of the embedded activity as well as the tab index.
		assertEquals(activity, home.getLocalActivityManager().getCurrentActivity().getClass());
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
