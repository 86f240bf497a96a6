/*
 * Photo capture screen. The Intent gives the save path, a surface view shows the preview, and one
 * tap takes a single picture, which is rotated, saved and reported as RESULT_OK. Listener classes
 * handle the surface, the auto-focus and the picture callbacks, and they reach the camera and the
 * preview state through the static accessors. The previewing flag controls focusing: it is set
 * when the preview starts and cleared on shutter and on destroy. While it holds,
 * scheduleFocusTimerTask can queue one focus task to run 5 seconds later.
 */
package com.telrono.healthof99.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.telrono.healthof99.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CameraAutoFocusListener;
import unnamed.CameraPictureListener;
import unnamed.CameraSurfaceCallback;
import unnamed.CustomDialog;
import unnamed.FocusTimerTask;
import unnamed.ImageResizer;
import unnamed.MessageDialog;

public class CameraActivity extends Activity implements
		Camera.PictureCallback, Camera.ShutterCallback, View.OnClickListener {
	private Boolean previewing = false;
	private Camera camera;
	private int targetWidth = 600;
	private int targetHeight = 600;
	private String path = "";
	private ImageButton button;
	private SurfaceView surfaceView;
	private CustomDialog dialog;
	private final Timer timer = new Timer();
	private TimerTask task;
	private void startPreviewAndFocus() {
		camera.startPreview();
		previewing = true;
		requestAutoFocus();
	}

	private final Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusListener(this);

	private void requestAutoFocus() {
		// Focus is requested only while the preview runs, because autoFocus needs an active
		// preview.
		if (previewing && camera != null) {
			camera.autoFocus(autoFocusCallback);
		}
	}

	 private final Camera.PictureCallback pictureCallback = new CameraPictureListener(this);
	@Override
	public void onClick(View v) {
		// The dialog is shown and the button disabled before capture, so a second tap cannot start
		// another capture. onPictureTaken turns the button back on only when saving fails.
		if (camera != null) {
			dialog.show();
			button.setEnabled(false);
			camera.takePicture(this, null, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		path = intent.getStringExtra("path");
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.cameraactivity);
		surfaceView = (SurfaceView) findViewById(R.id.msurfaceView1);
		button = (ImageButton) findViewById(R.id.imageButton1);
		button.setOnClickListener(this);
		surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		dialog = new CustomDialog(this, "正在保存...");
		// The result starts as cancelled, so leaving without saving a photo reports
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		previewing = false;
		// Cancelling the timer drops any focus task still waiting. A cancelled Timer cannot
		// schedule anything again.
		timer.cancel();
	}
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		try {
			ImageResizer compressor=new ImageResizer();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			Matrix matrix = new Matrix();
			matrix.postScale(1f, 1f);
			// Turns the decoded image 90 degrees. The 1x scale keeps its size, so an 800x600
			// capture becomes 600x800.
			matrix.postRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			compressor.saveBitmap(bitmap, path);
			dialog.dismiss();
			setResult(RESULT_OK);
			finish();
		} catch (Exception e) {
			new MessageDialog(CameraActivity.this, "保存错误，" + e.toString());
			startPreviewAndFocus();
			dialog.dismiss();
			button.setEnabled(true);
		}
	}

	@Override
	public void onShutter() {
		// The preview stops at capture, so clearing the flag stops focus requests and the focus
		// timer until the preview starts again.
		previewing = false;
	}

	public static void restartPreview(CameraActivity activity) {
		activity.startPreviewAndFocus();
	}

	public static void setCamera(CameraActivity activity, Camera camera) {
		activity.camera = camera;
	}

	public static Camera getCamera(CameraActivity activity) {
		return activity.camera;
	}

	public static SurfaceView getSurfaceView(CameraActivity activity) {
		return activity.surfaceView;
	}

	// 预览中时，5秒后再次对焦
	public static void scheduleFocusTimerTask(CameraActivity activity) {
		if (activity.previewing) {
			activity.task = new FocusTimerTask(activity);
			activity.timer.schedule(activity.task, 5000);
		}
	}

	public static Boolean isPreviewing(CameraActivity activity) {
		return activity.previewing;
	}

	public static void triggerAutoFocus(CameraActivity activity) {
		activity.requestAutoFocus();
	}

}
