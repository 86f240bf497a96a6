/*
 * Runs CameraActivity over Robolectric's camera shadow. Calling the surface callbacks by hand
 * starts the preview and a first autofocus; the test answers that focus and watches FocusTimerTask
 * ask again about five seconds later. It then presses the shutter and checks that the picture is
 * written under the external root at the path extra and that the activity finishes with RESULT_OK.
 */
package com.telrono.healthof99.expose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.CameraActivity;
import com.telrono.healthof99.testing.TestSupport;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	@Test
	public void previewsFocusesEveryFiveSecondsAndSavesTheShot() throws Exception {
		TestSupport.setUp();
		String path = "/99health/temp2.jpg";
		File saved = new File(FileUtil.getExternalRootPath() + path);
		// Deleted first, so the length check below can only pass for a file written by this run.
		saved.delete();
		Intent intent = new Intent().putExtra("path", path);
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		// the preview surface appears, as on a device
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.msurfaceView1);
		SurfaceHolder holder = surface.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 480, 640);
		}
		Camera camera = CameraActivity.getCamera(activity);
		ShadowCamera device = shadowOf(camera);
		assertTrue(device.isPreviewing());
		assertTrue(device.hasRequestedAutoFocus());
		// Answering the focus clears the request; after 4 s none is pending yet, and by 5.5 s one
		// is, so the timer's period lies between those times.
		device.invokeAutoFocusCallback(true, camera);
		assertFalse(device.hasRequestedAutoFocus());
		Thread.sleep(4000);
		assertFalse(device.hasRequestedAutoFocus());
		Thread.sleep(1500);
		assertTrue(device.hasRequestedAutoFocus());

		activity.findViewById(R.id.imageButton1).performClick();
		assertTrue(saved.length() > 0);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
