/*
 * Every step waits on the main looper's clock: 1.5 s of looper time lets the splash finish and
 * record its next activity, then about five seconds of real time, with the looper idled every 100
 * ms, lets background loads post their results. Only after that is the home view tree measured,
 * read and drawn.
 */
package com.telrono.healthof99;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrono.healthof99.layout.HomeActivity;
import com.telrono.healthof99.layout.StartPage;
import com.telrono.healthof99.news.service.Appinfo;
import com.telrono.healthof99.testing.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app's host here is Robolectric. Starts the server stand-in,
 * launches the launcher activity, lets the splash lead to the home screen, prints the screen's
 * visible texts and writes target/screens/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.setUp();
		Activity splash = Robolectric.buildActivity(StartPage.class).setup().get();
		// Robolectric records started services; run the one the splash starts (Appinfo) as a phone would.
		Intent service = shadowOf(splash.getApplication()).getNextStartedService();
		Robolectric.buildService(Appinfo.class, service).create().startCommand(0, 1);
		// The splash's fade must end within these 1.5 s of looper time; SplashAnimationListener
		// then starts HomeActivity, whose intent is read next.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Robolectric only records started activities, so the home screen is built here from the
		// recorded intent.
		Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Background work runs in real time, so the loop alternates idling the main looper, which
		// runs posted results, with real sleeps until the five seconds pass.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		View root = home.getWindow().getDecorView();
		// An exact 480x800 measure and layout fixes the size the tree is drawn at, matching the
		// bitmap below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("Screen " + home.getClass().getSimpleName() + ":");
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/home.png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Wrote " + file.getAbsolutePath());
	}

	/**
	 * Walks the tree depth first and prints each non-empty TextView text; a view that is not
	 * VISIBLE is skipped together with its whole subtree.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
