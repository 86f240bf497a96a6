package unnamed;

import android.hardware.Camera;

import com.telrono.healthof99.layout.CameraActivity;

/**
 * After each autofocus, schedules the next one in 5 s while the preview runs.
 */
public final class CameraAutoFocusListener implements Camera.AutoFocusCallback {
	final CameraActivity activity;

	public CameraAutoFocusListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// Runs whether or not focus succeeded, so autofocus keeps repeating.
		CameraActivity.scheduleFocusTimerTask(activity);
	}
}
