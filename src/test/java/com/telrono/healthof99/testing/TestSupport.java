package com.telrono.healthof99.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import apiserver.ApiServer;

/** What every test of the app needs: the server stand-in, the install's permissions, waiting. */
public final class TestSupport {

	/**
	 * Starts the server stand-in, grants the manifest's permissions as an install would, and mounts
	 * external storage as a phone's SD card (the image cache and downloads live there).
	 */
	public static Application setUp() throws Exception {
		// Started before the application is used, so the first request made during setup finds the
		// server.
		ApiServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return app;
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Deadline of 10000 ms from the call.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idles before each check, so posted work runs even when the condition already holds.
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			// The deadline is checked after the condition, so a result that arrives during the
			// last idle still counts.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			// The 20 ms pause lets background threads progress between idles.
			Thread.sleep(20);
		}
	}
}
