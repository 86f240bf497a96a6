/*
 * Lets the user write a short report, attach up to three photos from the camera or the gallery,
 * and send it together with a location. Each photo slot is an ImageView whose tag is 0 when it is
 * empty and 1 when it holds a photo, and photoType records which slot the popup menu is currently
 * acting on. Tapping send reads the text, shows the progress dialog and starts ExposeSubmitTask on
 * its own thread. uploadImages fills htmlImages and litpic, and submitExpose reads those two
 * fields, so it must run after uploadImages. The static getters and setters give the helper
 * classes built with this activity access to its private state.
 */
package com.telrono.healthof99.layout;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.telrono.healthof99.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import unnamed.CustomDialog;
import unnamed.MessageDialog;
import unnamed.ExposeAddHandler;
import unnamed.ExposeLocationListener;
import unnamed.ExposeSubmitTask;
import unnamed.ApiSigner;
import unnamed.InternalFileStore;
import unnamed.LocationHelper;
import unnamed.LocationCallback;
import unnamed.FileUtil;
import unnamed.ImageResizer;

public class ExposeAddActivity extends BaseGestureActivity implements
		View.OnClickListener {
	private Uri photoUri;
	private LinearLayout cameraLayout, albumLayout, cancelLayout;
	private Intent cameraIntent;
	private TextView menuPlace;
	private PopupWindow popupWindow;
	private View popMenuView;
	private ImageView backView, addPhotoView1, addPhotoView2, addPhotoView3;
	private EditText contentView;
	private TextView sendView;
	/**
	 * address starts empty. The location callback replaces it through setAddress, and uploadImages
	 * falls back to the saved city when no fix has arrived.
	 */
	private String content, address = "";
	private String photoPath;
	private CustomDialog progressDialog;
	private LinearLayout addressLayout, deleteLayout;

	private LocationClient locationClient = null;
	private LocationHelper locationHelper = null;
	private LocationCallback locationCallback = null;
	/**
	 * While this is false, tapping the address row asks for a location again, and uploadImages
	 * uses the saved city instead of address.
	 */
	private Boolean locationFound = false;
	private TextView addressView;
	/**
	 * Holds the slot number, 1 to 3, that the open photo menu applies to. It indexes addPhotoViews
	 * and names the temp file, so slot 2 uses /99health/temp2.jpg.
	 */
	private int photoType;
	/**
	 * uploadImages builds htmlImages as the HTML body of the report and sets litpic to the path of
	 * the lowest-numbered attached photo.
	 */
	private String htmlImages = "", litpic = "";
	public Bitmap _bitmap = null;

	/**
	 * Maps photoType directly to its slot view, so no offset is needed anywhere.
	 */
	private ImageView[] addPhotoViews;

	/**
	 * Built with this activity so that background code can reach the UI thread through getHandler.
	 */
	private Handler handler = new ExposeAddHandler(this);

	public static CustomDialog getProgressDialog(ExposeAddActivity ea) {
		return ea.progressDialog;
	}

	/***
	 * 截取发布内容的前20个字符作为标题
	 */
	private static String getTitleContent(String content) {
		// A 25-character text yields its first 20 characters, and a 12-character text is returned
		// unchanged.
		String ret = content;
		if (ret.length() > 20) {
			ret = content.substring(0, 20);
		}
		return ret;
	}

	/***
	 * 显示图片操作窗口
	 */
	private void setPopupWindowVisible(int type) {
		// The slot is stored before the menu opens because the later camera, album or delete
		// choice has only this field to tell which slot it applies to.
		photoType = type;
		popupWindow.showAsDropDown(menuPlace);
	}

	public static void setLocationFound(ExposeAddActivity ea, Boolean value) {
		ea.locationFound = value;
	}

	public static void setAddress(ExposeAddActivity ea, String value) {
		ea.address = value;
	}

	/**
	 * Only the status text changes here. The actual address arrives later through the location
	 * callback.
	 */
	private void getAddress() {
		addressView.setText("正在获取地理位置");
		locationHelper.start();
	}

	/**
	 * Builds a JSON-like record of the report and stores it through InternalFileStore under the
	 * name mybg, using the htmlImages and litpic that uploadImages left behind.
	 */
	public static void submitExpose(ExposeAddActivity ea) {
		// Double quotes are turned into single quotes before the body and the text are embedded;
		// the HTML that uploadImages builds already uses single-quoted attributes.
		ea.htmlImages = ea.htmlImages.replaceAll("\"", "'");
		ea.content = ea.content.replaceAll("\"", "\'");
		// Only the day is kept, with no time part.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		String senddate = sdf.format(new Date());
		String shortcontent = getTitleContent(ea.content);
		String litpic = "";
		// A thumbnail is made only when a photo was attached. It is compressed to 100 by 100 and
		// saved under a path named after the current photoType, for example
		// /99health/img/temp1.jpg.
		if (!ea.litpic.equals("")) {
			litpic = "/99health/img/temp" + ea.photoType + ".jpg";
			ImageResizer compressor = new ImageResizer();
			compressor.width = 100;
			compressor.height = 100;
			compressor.compress(ea.litpic, litpic);
		}
		// Each value goes through JSONObject.quote, which wraps it in double quotes and escapes
		// special characters. The keys stay bare, and senddate is put in single quotes instead.
		// Title and summary both hold the same first 20 characters.
		String content = String
				.format(Locale.getDefault(),
						"{body:%s,title:%s,senddate:\'%s\',summary:%s,source:%s,add:%s,litpic:%s}",
						JSONObject.quote(ea.htmlImages), JSONObject.quote(getTitleContent(ea.content)), senddate,
						JSONObject.quote(shortcontent), JSONObject.quote("网友"), JSONObject.quote(ea.address), JSONObject.quote(litpic));
		InternalFileStore fs = new InternalFileStore(ea);
		fs.writeFile("mybg", content);
	}

	public static TextView getAddressView(ExposeAddActivity ea) {
		return ea.addressView;
	}

	public static Handler getHandler(ExposeAddActivity ea) {
		return ea.handler;
	}

	/**
	 * Blocks on the network, so it must not run on the UI thread. It returns the response body for
	 * HTTP 200 and an empty string for any other status; connection failures reach the caller as
	 * IOException.
	 */
	public final String uploadImages() throws IOException {
		BasicHttpParams httpParams = new BasicHttpParams();
		// Both the connection and each read give up after 10 seconds.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost("http://apps.health-api.example/api/appserver_v_1.2.php");
		MultipartEntity multipartEntity = new MultipartEntity();

		// htmlImages is rebuilt from scratch on every call, so sending again does not repeat
		// earlier images.
		htmlImages = "<div class='div'>";

		// This flag keeps litpic on the lowest-numbered attached slot. With only slots 2 and 3
		// filled, litpic becomes temp2.jpg, and slot 3 leaves it unchanged.
		Boolean firstHasPhoto = false;
		// These are the same temp1.jpg to temp3.jpg files that the camera and gallery handling
		// write under the external root.
		String imgPath = FileUtil.getExternalRootPath() + "/99health/temp";
		// setTag(1) stores an Integer, so its toString is "1" exactly when the slot holds a photo.
		if (addPhotoView1.getTag().toString().equals("1")) {
			String filePath = imgPath + "1.jpg";
			File file = new File(filePath);
			multipartEntity.addPart("img1", new FileBody(file, "image/jpg"));
			htmlImages += "<img src='file://" + filePath + "'/><p/>";
			litpic = filePath;
			firstHasPhoto = true;
		}

		if (addPhotoView2.getTag().toString().equals("1")) {
			String filePath = imgPath + "2.jpg";
			File file = new File(filePath);
			multipartEntity.addPart("img2", new FileBody(file, "image/jpg"));
			htmlImages += "<img src='file://" + filePath + "'/><p/>";
			if (!firstHasPhoto) {
				litpic = filePath;
				firstHasPhoto = true;
			}
		}

		if (addPhotoView3.getTag().toString().equals("1")) {
			String filePath = imgPath + "3.jpg";
			File file = new File(filePath);
			multipartEntity.addPart("img3", new FileBody(file, "image/jpg"));
			htmlImages += "<img src='file://" + filePath + "'/><p/>";
			if (!firstHasPhoto) {
				litpic = filePath;
				firstHasPhoto = true;
			}
		}

		// The text follows the images as one paragraph.
		htmlImages += "</div><p>" + content + "</p>";

		if (!locationFound) {
			address = LocationHelper.getSavedCity(this);
		}

		// The request fields are joined into this query-style string and passed to
		// ApiSigner.signRequest. Its result is sent as the auth part, together with the app id.
		StringBuffer buffer = new StringBuffer();
		buffer.append("m=upload&pictype=baoguang");
		buffer.append("&addr=" + address);
		// onClick has already stripped every & from content, so the text cannot add extra fields
		// to this string.
		buffer.append("&content=" + content);

		multipartEntity.addPart("auth", new StringBody(ApiSigner.signRequest(buffer.toString())));
		multipartEntity.addPart("apiid", new StringBody(ApiSigner.appId));

		httpPost.setEntity(multipartEntity);
		HttpResponse response = client.execute(httpPost);
		String ret = "";
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			ret = EntityUtils.toString(response.getEntity(), "UTF-8");
		}
		// Aborting the request releases the connection after the body has been read or skipped.
		httpPost.abort();
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			ImageResizer compressor = new ImageResizer();
			// The path is relative to the external root. For photoType 3 it is
			// /99health/temp3.jpg, which is the name uploadImages later reads.
			String filePath = "/99health/temp" + photoType + ".jpg";
			switch (requestCode) {
			// CameraActivity was given this same path in onClick, so the file is decoded from
			// there at full size.
			case 12: {
				addPhotoViews[photoType].setImageBitmap(BitmapFactory
						.decodeFile(FileUtil.getExternalRootPath() + filePath));
				addPhotoViews[photoType].setTag(1);
				break;
			}
			// The picked content URI is turned into a file path through the DATA column. That file
			// and the slot's temp path go to ImageResizer.compress, and the bitmap it returns is
			// shown.
			case 23: {
				// 获取选中图片的路径
				Cursor cursor = managedQuery(data.getData(),
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				int imgIdx = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// Only the first row is read, because a single picked image is expected.
				cursor.moveToFirst();
				String path = cursor.getString(imgIdx);
				Bitmap bitmap = compressor.compress(path, filePath);
				addPhotoViews[photoType].setImageBitmap(bitmap);
				addPhotoViews[photoType].setTag(1);
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bgt_user_main_back: {
			finish();
			break;
		}
		case R.id.dw_lly: {
			if (!locationFound) {
				getAddress();
			}
			break;
		}
		case R.id.bgt_user_send: {// 提交
			// The text is trimmed and every & is removed, so "a & b" becomes "a  b". Text that is
			// empty after this shows a message and starts no thread.
			content = contentView.getText().toString().trim()
					.replace("&", "");
			if (content.length() == 0) {
				new MessageDialog(this, R.string.inputmsg);
			} else {
				// The dialog is shown before the thread starts. Other code reaches it through
				// getProgressDialog.
				progressDialog.show();
				Thread thread = new Thread(new ExposeSubmitTask(this));
				thread.start();
			}
			break;
		}
		case R.id.add_img1: {
			// The slot numbers 1 to 3 match the addPhotoViews indices directly.
			setPopupWindowVisible(1);
			break;
		}
		case R.id.add_img2: {
			setPopupWindowVisible(2);
			break;
		}
		case R.id.add_img3: {
			setPopupWindowVisible(3);
			break;
		}
		case R.id.delete_lly: {
			// Resetting the tag to 0 makes uploadImages skip this slot. The temp file itself stays
			// on disk.
			addPhotoViews[photoType].setImageResource(R.drawable.addphoto);
			addPhotoViews[photoType].setTag(0);
			popupWindow.dismiss();
			break;
		}
		case R.id.paizhao_lly: {
			// The camera path lies under external storage, so the camera is offered only when that
			// storage is mounted.
			if (FileUtil.isExternalStorageMounted()) {
				String path = "/99health/temp" + photoType + ".jpg";
				cameraIntent = new Intent(this, CameraActivity.class);
				cameraIntent.putExtra("path", path);
				startActivityForResult(cameraIntent, 12);
			} else {
				new MessageDialog(this, R.string.msg_nosdcard);
			}
			popupWindow.dismiss();
			break;
		}
		case R.id.xiangche_lly: {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 23);
			popupWindow.dismiss();
			break;
		}
		case R.id.quxiao_lly: {
			popupWindow.dismiss();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_expose_add);
		backView = (ImageView) findViewById(R.id.bgt_user_main_back);
		addPhotoView1 = (ImageView) findViewById(R.id.add_img1);
		addPhotoView2 = (ImageView) findViewById(R.id.add_img2);
		addPhotoView3 = (ImageView) findViewById(R.id.add_img3);
		// Every slot starts with tag 0, which marks it as empty for uploadImages and for the
		// delete action.
		addPhotoView1.setTag(0);
		addPhotoView2.setTag(0);
		addPhotoView3.setTag(0);

		// 下标从1开始，对应三个图片位置
		addPhotoViews = new ImageView[] {
				null,
				addPhotoView1,
				addPhotoView2,
				addPhotoView3
			};

		addressLayout = (LinearLayout) findViewById(R.id.dw_lly);
		menuPlace = (TextView) findViewById(R.id.menuplace);
		popupWindow = new PopupWindow(this);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		popMenuView = layoutInflater.inflate(R.layout.bgt_addimg_menu, null);
		// PopupWindow dismisses itself on an outside touch only when it has a background drawable,
		// so setOutsideTouchable below depends on this line.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The menu spans the full screen width and shows just below menuPlace.
		popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(popMenuView);
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popupWindow.setOutsideTouchable(true);

		cameraLayout = (LinearLayout) popMenuView
				.findViewById(R.id.paizhao_lly);
		albumLayout = (LinearLayout) popMenuView.findViewById(R.id.xiangche_lly);
		cancelLayout = (LinearLayout) popMenuView.findViewById(R.id.quxiao_lly);
		deleteLayout = (LinearLayout) popMenuView.findViewById(R.id.delete_lly);
		contentView = (EditText) findViewById(R.id.bgt_user_content);
		sendView = (TextView) findViewById(R.id.bgt_user_send);
		addressView = (TextView) findViewById(R.id.mybgt_address);
		progressDialog = new CustomDialog(this, "提交中...");

		// The location helper must exist before getAddress, which starts locating at once.
		locationClient = new LocationClient(getApplicationContext());
		locationCallback = new ExposeLocationListener(this);
		locationHelper = new LocationHelper(this, locationClient,
				locationCallback);
		getAddress();// 调用百度地图获取定位
		backView.setOnClickListener(this);
		addPhotoView1.setOnClickListener(this);
		addPhotoView2.setOnClickListener(this);
		addPhotoView3.setOnClickListener(this);
		sendView.setOnClickListener(this);
		cameraLayout.setOnClickListener(this);// 拍照action
		albumLayout.setOnClickListener(this);// 相册action
		cancelLayout.setOnClickListener(this);// 取消显示图片
		addressLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);

		photoUri = Uri.parse("file:///" + FileUtil.getExternalRootPath()
				+ "/99health/temp.jpg");
		// photoPath points to temp.jpg under the external storage directory.
		photoPath = Environment.getExternalStorageDirectory().getPath()
				+ "/99health/temp.jpg";
		photoUri = Uri.parse("file:///" + photoPath);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the menu is open only closes the menu. super is not called, so the activity
		// stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
