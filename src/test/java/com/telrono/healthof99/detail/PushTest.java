/*
 * Checks the push handling: binding and unbinding through PushManager set the "bound" flag of the
 * "setting" prefs, and a broadcast notification click whose custom_content carries an article id
 * and typeid starts DetailActivity, which then fetches and shows that article.
 */
package com.telrono.healthof99.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
	}

	@Test
	public void bindAndUnbindAreRecorded() {
		SharedPreferences settings = app.getSharedPreferences("setting", 0);
		// Each result reaches the app through the main looper, so the looper is idled before the
		// flag is read; the second read defaults to true, so only a stored false passes.
		PushManager.startWork(app, 0, "key");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.getBoolean("bound", false));

		PushManager.stopWork(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(settings.getBoolean("bound", true));
	}

	@Test
	public void aClickedNotificationOpensThePushedArticle() throws Exception {
		Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app.getPackageName())
				.putExtra("title", "t").putExtra("custom_content", "{\"id\":301,\"typeid\":6}");
		// The broadcast is limited to the app's package, and the started intent is then run as a
		// real DetailActivity to show it carries article 301.
		app.sendBroadcast(click);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());

		DetailActivity activity = DetailActivityTest.loaded(Robolectric.buildActivity(DetailActivity.class, started));
		assertTrue(shadowOf(DetailActivityTest.page(activity)).getLastLoadDataWithBaseURL().data.contains("缓解压力的三个小方法"));
	}
}
