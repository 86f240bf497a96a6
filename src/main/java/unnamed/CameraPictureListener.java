package unnamed;

import android.hardware.Camera;

import com.telrono.healthof99.layout.CameraActivity;

/**
 * Hands a taken picture to the camera screen, which saves it.
 */
public final class CameraPictureListener implements Camera.PictureCallback {
	final CameraActivity activity;

	public CameraPictureListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		// The bytes and camera are passed on unchanged.
		activity.onPictureTaken(data, camera);
	}
}
