package unnamed;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.telrono.healthof99.layout.CameraActivity;

/**
 * Opens the camera when the preview surface appears, starts the preview (and autofocus) when it is
 * sized, and releases the camera when it goes.
 */
public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
	final CameraActivity activity;

	public CameraSurfaceCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		Camera camera = Camera.open();
		// The camera is stored before setup, so surfaceDestroyed can release it even if setup
		// below throws.
		CameraActivity.setCamera(activity, camera);
		try {
			// Turns the preview 90 degrees to suit a portrait screen.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// There is no camera after surfaceDestroyed, so nothing is restarted then.
		if (CameraActivity.getCamera(activity) != null) {
			CameraActivity.restartPreview(activity);
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		Camera camera = CameraActivity.getCamera(activity);
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Cleared so later callbacks see no camera.
			CameraActivity.setCamera(activity, null);
		}
	}
}
