/*
 * Settings screen offering favorites, a push on/off switch, other apps, cache clearing, an update
 * check and an about page, all through one click handler. The push state lives in the "setting"
 * preferences under "ts" and is mirrored by the switch icon. Category subscription opens a new
 * instance of this same activity with the "isdingyue" extra, and that instance shows a dialog with
 * three category images. saveSubscriptions turns the images marked disabled into the JSON
 * unsubscribe list that the news screen reads, then flags that screen for a rebuild.
 */
package com.telrono.healthof99.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.telrono.healthof99.R;
import com.telrono.healthof99.news.service.XApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CustomDialog;
import unnamed.FileUtil;
import unnamed.MessageDialog;
import unnamed.MoreDialogOkListener;
import unnamed.MoreSubscribeClickListener;
import unnamed.PageResult;
import unnamed.PrefsHelper;
import unnamed.CategoryEntry;
import unnamed.UpdateChecker;

public class MoreActivity extends Activity implements OnClickListener {

	private RelativeLayout collectLayout, pushLayout, moreAppLayout, versionLayout, aboutLayout, clearLayout;
	private ImageView pushImage;
	private Boolean pushEnabled;
	private PrefsHelper settingsStore;
	public List types;
	private ImageView fuyouImage, shenxinImage, meitiImage;
	private CustomDialog dingyueDialog = null;

	/**
	 * Must run after pushImage is found, since it sets that view's icon from the stored flag.
	 */
	private void loadPushSetting() {
		settingsStore = new PrefsHelper(this, "setting");
		pushEnabled = settingsStore.getBoolean("ts");
		if (pushEnabled == true) {
			pushImage.setImageResource(R.drawable.setting_on);
		} else {
			pushImage.setImageResource(R.drawable.setting_off);
		}
	}

	public static ImageView getFuyouImage(MoreActivity host) {
		return host.fuyouImage;
	}

	public static ImageView getShenxinImage(MoreActivity host) {
		return host.shenxinImage;
	}

	public static ImageView getMeitiImage(MoreActivity host) {
		return host.meitiImage;
	}

	/**
	 * Writes an array such as [{'typeid':N}] with one object per image whose tag is an entry with
	 * enabled false; images without a tag are skipped, so they count as subscribed.
	 */
	public static void saveSubscriptions(MoreActivity host) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");

		List unsubscribed = new ArrayList();
		CategoryEntry fuyouStatus = (CategoryEntry) host.fuyouImage.getTag();
		if (fuyouStatus != null && fuyouStatus.enabled == false) {
			unsubscribed.add(fuyouStatus);
		}
		CategoryEntry meitiStatus = (CategoryEntry) host.meitiImage.getTag();
		if (meitiStatus != null && meitiStatus.enabled == false) {
			unsubscribed.add(meitiStatus);
		}
		CategoryEntry shenxinStatus = (CategoryEntry) host.shenxinImage.getTag();
		if (shenxinStatus != null && shenxinStatus.enabled == false) {
			unsubscribed.add(shenxinStatus);
		}
		for (int i = 0; i < unsubscribed.size(); i++) {
			// Single-quoted keys and values are accepted by org.json, which parses this string on
			// both screens.
			buffer.append("{'typeid':" + ((CategoryEntry) unsubscribed.get(i)).typeId + "},");
		}

		// A length above 2 means at least one object plus its trailing comma was added; with none,
		// "[]" is stored, which parses to an empty list.
		if (buffer.length() > 2) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		buffer.append("]");
		PrefsHelper prefs = new PrefsHelper(host.getApplicationContext(), "dingyue");
		prefs.putString("dingyue", buffer.toString());

		// Makes the news screen rebuild its tabs and pages on its next resume.
		XApplication.restartRequired = true;
	}
	
	/**
	 * Any failure is swallowed, and the confirmation toast is then skipped.
	 */
	public static void clearCache(MoreActivity host) {
		try {
		// ClearWebView缓存
		host.deleteDatabase("webview.db");
		host.deleteDatabase("webviewCache.db");
		// ClearWebView缓存文件
		String[] webviewSideFiles = { "webviewCache.db-wal", "webviewCache.db-shm",
				"webview.db-shm", "webview.db-wal" };
		for (String fname : webviewSideFiles) {
			// The parent of the cache directory is the app's data directory, where its databases
			// folder lives; the -wal and -shm files are SQLite's write-ahead log and shared-memory
			// companions.
			File f = new File(host.getCacheDir().getParent() + "/databases/",
					fname);
			if (f.exists()) {
				f.delete();
			}
		}
		// The current time is passed as the cutoff for files in the cache directory.
		FileUtil.deleteOlderThan(host.getCacheDir(), System.currentTimeMillis());

		Toast.makeText(host.getApplicationContext(), "已清除", Toast.LENGTH_SHORT)
				.show();
		} catch (Exception ex) { }
	}

	View.OnClickListener dingyueClickListener = new MoreSubscribeClickListener(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//我的收藏
		case R.id.setting_page_sc:
			Intent intent = new Intent(this, MyCollect.class);
			startActivity(intent);
			break;
		//推送 on&&off
		case R.id.setting_page_ts_lly:
			// Flips the flag, starts or stops the push service to match, saves it, and reloads it
			// so the icon follows the stored value.
			if (pushEnabled) {
				pushEnabled = false;
				PushManager.stopWork(getApplicationContext());
			} else {
				pushEnabled = true;
				PushManager.startWork(MoreActivity.this, 0, getResources().getString(R.string.key));
				PushManager.enableLbs(MoreActivity.this);
			}
			settingsStore.putBoolean("ts", pushEnabled);
			loadPushSetting();
			break;
		//更多应用
		case R.id.setting_page_more_lly:
			Intent appIntent = new Intent(this, MoreApp.class);
			startActivity(appIntent);
			break;
		//清除缓存
		case R.id.setting_page_clear_lly:
			new AlertDialog.Builder(this)
			.setTitle("确认删除缓存")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setNegativeButton("取消", null)
			.setPositiveButton("确定", new MoreDialogOkListener(this))
			.show();
			break;
		//检测新版本
		case R.id.setting_page_ver_lly:
			Log.e("moreactivity", "onClickVer");
			UpdateChecker updateChecker = new UpdateChecker(this);
			// The message dialog appears only when the check returns false.
			if(!updateChecker.checkUpdate(MessageActivity.latestVersion)){
				new MessageDialog(this, "示例客户端已是最新版本");
			}
			break;
		//栏目订阅
		case R.id.setting_page_dingyue_lly:
			// Opens a second copy of this screen; its onCreate sees the extra and shows the
			// subscription dialog.
			startActivity(new Intent(this, MoreActivity.class).putExtra("isdingyue", 1));
			break;
		//关于我们
		case R.id.setting_page_about_lly:
			Intent aboutIntent = new Intent(this, About.class);
			startActivity(aboutIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more);

		collectLayout = (RelativeLayout) findViewById(R.id.setting_page_sc);
		pushLayout = (RelativeLayout) findViewById(R.id.setting_page_ts_lly);
		moreAppLayout = (RelativeLayout) findViewById(R.id.setting_page_more_lly);
		versionLayout = (RelativeLayout) findViewById(R.id.setting_page_ver_lly);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_page_about_lly);
		pushImage = (ImageView) findViewById(R.id.setting_page_ts_img);
		clearLayout = (RelativeLayout) findViewById(R.id.setting_page_clear_lly);

		collectLayout.setOnClickListener(this);
		pushLayout.setOnClickListener(this);
		moreAppLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		findViewById(R.id.setting_page_dingyue_lly).setOnClickListener(this);

		loadPushSetting();

		int isDingYue = this.getIntent().getIntExtra("isdingyue", 0);
		if (isDingYue != 0) {

			// The dialog and its three images are built once per activity instance; showing again
			// reuses them.
			if (dingyueDialog == null) {
				types = new ArrayList();
				dingyueDialog = new CustomDialog(this, R.layout.dingyue_listview);
				dingyueDialog.setCanceledOnTouchOutside(true);

				fuyouImage = (ImageView) dingyueDialog.findViewById(R.id.fuyou_img);
				shenxinImage = (ImageView) dingyueDialog.findViewById(R.id.shenxin_img);
				meitiImage = (ImageView) dingyueDialog.findViewById(R.id.meiti_img);

				fuyouImage.setOnClickListener(dingyueClickListener);
				shenxinImage.setOnClickListener(dingyueClickListener);
				meitiImage.setOnClickListener(dingyueClickListener);

				PrefsHelper prefs = new PrefsHelper(this, "dingyue");
				String str = prefs.getString("dingyue"); // [{"typeid":1}]
				// An empty string means no stored unsubscriptions, so the images keep their layout
				// state and no tags are set.
				if (!str.equals("")) {
					try {
						JSONArray dingYueItems = new JSONArray(str); // [{"typeid":1},{"typeid":2}]
						for (int j = 0; j < dingYueItems.length(); j++) {
							JSONObject json = dingYueItems.getJSONObject(j);
							CategoryEntry entry = new CategoryEntry();
							entry.typeId = json.getInt("typeid");
							entry.enabled = false;

							// Only the three known category ids change an image; other stored
							// typeids are read and ignored here.
							if (entry.typeId == PageResult.CATEGORY_FUYOU) {
								fuyouImage.setImageResource(R.drawable.dingyue_fuyou);
								fuyouImage.setTag(entry);
							} else if (entry.typeId == PageResult.CATEGORY_SHENXIN) {
								shenxinImage.setImageResource(R.drawable.dingyu_sx);
								shenxinImage.setTag(entry);
							} else if (entry.typeId == PageResult.CATEGORY_MEITI) {
								meitiImage.setImageResource(R.drawable.dingyue_meiti);
								meitiImage.setTag(entry);
							}

						}
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
				}

			}
			dingyueDialog.show();
		}
	}
}
