/*
 * Drives ExposeAddActivity under Robolectric through composing and sending a post: the location
 * lookup, taking a photo through CameraActivity, removing it, and sending the text. The city that
 * the location lookup reports comes from a system property, which setUp sets and tearDown clears.
 * The send test then reads the locally kept "mybg" copy and queries the API server's article list
 * to confirm that the post and its picture arrived. The helpers open the screen only after the
 * address text leaves its in-progress state, and reach the private popupWindow field by
 * reflection.
 */
package com.telrono.healthof99.expose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.CameraActivity;
import com.telrono.healthof99.layout.ExposeAddActivity;
import com.telrono.healthof99.testing.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.Data;
import unnamed.ApiSigner;
import unnamed.FileUtil;
import unnamed.HttpUtil;
import unnamed.InternalFileStore;

@RunWith(RobolectricTestRunner.class)
public class ExposeAddActivityTest {
	/**
	 * The value fed to the location lookup, which is also the address text expected once the
	 * lookup succeeds.
	 */
	static final String CITY = "广州市";
	/**
	 * The exact address text shown after a failed lookup.
	 */
	static final String RETRY = "获取地理位置失败,点击重试";

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
		// Set before each test so that the screen's lookup succeeds; aFailedLocationIsRetriedOnTap
		// clears it to take the failure path.
		System.setProperty("baidu.location.city", CITY);
	}

	@After
	public void tearDown() {
		// Cleared so the value does not carry over into later tests run in the same JVM.
		System.clearProperty("baidu.location.city");
	}

	private ExposeAddActivity open() throws Exception {
		final ExposeAddActivity activity = Robolectric.buildActivity(ExposeAddActivity.class).setup().get();
		// The wait ends once the text no longer starts with "正在", so the success outcome and the
		// retry outcome both count as finished.
		TestSupport.waitFor(() -> !address(activity).startsWith("正在"));
		return activity;
	}

	private static String address(Activity activity) {
		return ((TextView) activity.findViewById(R.id.mybgt_address)).getText().toString();
	}

	private static PopupWindow menu(ExposeAddActivity activity) throws Exception {
		// popupWindow is private and has no accessor, so reflection reads it; the name must match
		// the field, or getDeclaredField throws NoSuchFieldException.
		Field field = ExposeAddActivity.class.getDeclaredField("popupWindow");
		field.setAccessible(true);
		return (PopupWindow) field.get(activity);
	}

	/** Opens the first photo's menu and clicks one of its entries. */
	private static void menuClick(ExposeAddActivity activity, int id) throws Exception {
		activity.findViewById(R.id.add_img1).performClick();
		// Fails early if tapping the first slot did not show the menu, before any click inside its
		// content view.
		assertTrue(menu(activity).isShowing());
		menu(activity).getContentView().findViewById(id).performClick();
	}

	/** Takes the first photo through the camera screen, which "saves" the given bytes. */
	private static void takePhoto(ExposeAddActivity activity, byte[] picture) throws Exception {
		menuClick(activity, R.id.paizhao_lly);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
		// The camera intent carries a path relative to FileUtil.getExternalRootPath(); the test
		// writes the bytes there itself, as the camera screen would, creating the parent
		// directories first.
		File file = new File(FileUtil.getExternalRootPath() + camera.intent.getStringExtra("path"));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(picture);
		out.close();
		// Returns RESULT_OK for that same intent so the activity picks up the file; the tag "1" on
		// add_img1 marks the slot as filled, and aPhotoIsRemovedFromItsMenu expects "0" once it is
		// empty.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("1", activity.findViewById(R.id.add_img1).getTag().toString());
	}

	private static void send(ExposeAddActivity activity, String text) {
		((EditText) activity.findViewById(R.id.bgt_user_content)).setText(text);
		activity.findViewById(R.id.bgt_user_send).performClick();
	}

	@Test
	public void sendsThePostWithItsPhoto() throws Exception {
		ExposeAddActivity activity = open();
		assertEquals(CITY, address(activity));
		byte[] picture = Data.bytes("files/expose_pic.png");
		takePhoto(activity, picture);
		// A line break and a backslash stay as written in the local copy too.
		String text = "食堂的菜里\n有虫子\\" + System.nanoTime();
		send(activity, text);
		TestSupport.waitFor(() -> activity.isFinishing());
		assertEquals(app.getString(R.string.msg_send_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The activity keeps its own copy in the internal file "mybg": "add" holds the city and
		// "body" contains the text.
		JSONObject mine = new JSONObject(new InternalFileStore(app).readFile("mybg"));
		assertEquals(CITY, mine.getString("add"));
		assertTrue(mine.getString("body").contains(text));

		// the server lists the post last, with its picture
		String url = "http://apps.healthnews.example/api/appserver_v_1.2.php";
		// Page 1 is read only for maxpage, so that the second request fetches the last page, where
		// the newest post is the final list entry.
		int maxpage = new JSONObject(HttpUtil.postForm(url, ApiSigner.buildParams("m=arclist&typeid=2&page=1"))).getInt("maxpage");
		JSONArray list = new JSONObject(HttpUtil.postForm(url, ApiSigner.buildParams("m=arclist&typeid=2&page=" + maxpage))).getJSONArray("list");
		JSONObject post = list.getJSONObject(list.length() - 1);
		assertEquals(text, post.getString("description"));
		// litpic must sit under ApiServer.FILES, and downloading it must return exactly the bytes
		// that takePhoto wrote.
		assertTrue(post.getString("litpic").startsWith(ApiServer.FILES));
		InputStream in = HttpUtil.getStream(post.getString("litpic"));
		assertArrayEquals(picture, ApiServer.readAll(in));
	}

	@Test
	public void emptyTextIsNotSent() throws Exception {
		ExposeAddActivity activity = open();
		// Whitespace-only text counts as empty: the input prompt toast appears and no progress
		// dialog is left showing.
		send(activity, "  ");
		assertEquals(app.getString(R.string.inputmsg), ShadowToast.getTextOfLatestToast());
		assertFalse(ExposeAddActivity.getProgressDialog(activity).isShowing());
	}

	@Test
	public void aRefusedUploadShowsTheNetworkError() throws Exception {
		ExposeAddActivity activity = open();
		// Bytes that are not an image make the upload fail, so the screen shows the network error
		// toast, stays open and hides its progress dialog.
		takePhoto(activity, "no picture".getBytes("UTF-8"));
		send(activity, "一张坏掉的照片");
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(app.getString(R.string.netConnectionError), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertFalse(ExposeAddActivity.getProgressDialog(activity).isShowing());
	}

	@Test
	public void aFailedLocationIsRetriedOnTap() throws Exception {
		// Cleared before open so that the first lookup fails and shows RETRY; it is set again
		// before tapping dw_lly so that the retry succeeds.
		System.clearProperty("baidu.location.city");
		ExposeAddActivity activity = open();
		assertEquals(RETRY, address(activity));
		System.setProperty("baidu.location.city", CITY);
		activity.findViewById(R.id.dw_lly).performClick();
		TestSupport.waitFor(() -> CITY.equals(address(activity)));
	}

	@Test
	public void aPhotoIsRemovedFromItsMenu() throws Exception {
		ExposeAddActivity activity = open();
		takePhoto(activity, Data.bytes("files/expose_pic.png"));
		// The delete_lly entry resets the slot tag to "0" and closes the menu.
		menuClick(activity, R.id.delete_lly);
		assertEquals("0", activity.findViewById(R.id.add_img1).getTag().toString());
		assertFalse(menu(activity).isShowing());
	}

	@Test
	public void withoutStorageTheCameraDoesNotStart() throws Exception {
		// With external storage reported as removed, the camera entry starts no activity and shows
		// the no-SD-card toast instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ExposeAddActivity activity = open();
		menuClick(activity, R.id.paizhao_lly);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(app.getString(R.string.msg_nosdcard), ShadowToast.getTextOfLatestToast());
	}
}
