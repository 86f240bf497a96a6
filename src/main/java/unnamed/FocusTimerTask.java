package unnamed;

import java.util.TimerTask;

import com.telrono.healthof99.layout.CameraActivity;

/**
 * Runs the camera's autofocus again once the timer fires.
 */
public final class FocusTimerTask extends TimerTask {
	final CameraActivity activity;

	public FocusTimerTask(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs on the Timer's own thread, not the UI thread.
		CameraActivity.triggerAutoFocus(activity);
	}
}
