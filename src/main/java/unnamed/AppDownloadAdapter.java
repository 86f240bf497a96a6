/*
 * Shows a list of downloadable tool apps, one row per app with icon, name and progress bar. A
 * click starts a download, opens the installer for a downloaded apk, or launches the installed
 * app. Three maps keyed by position hold each item's state, apk file and bar. getView fills them
 * lazily from the ToolAppDao record and the package manager, so onItemClick and updateProgress
 * depend on getView having run for that position. updateProgress marks a download finished at 100,
 * and resetStates empties the maps so every state is read again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ToolService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class AppDownloadAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Keyed by position. A value outside -1..2 leaves the bar's visibility as it was, because the
	 * switch in getView has no default.
	 */
	private Map itemStates; // Each item's state : -1、not downloaded; 0、downloading；1、download finished but not installed；2、installed
	private PackageInfo packageInfo; // packageinfo of the last checked package
	private ArrayList apps; // app list
	private ToolAppDao toolAppDao; // sqlite database that records the download state of apps
	private File updateDir; // 装载下载更新文件的目录
	/**
	 * Keyed by position; each file sits in updateDir as name_id_version.apk and is built once per
	 * position in getView.
	 */
	private Map apkFiles; // list of downloaded apk files
	/**
	 * Holds only positions whose rows are on screen, because getView moves a bar to the position
	 * its reused row now shows.
	 */
	private Map progressBars; // the list of progressbar

	public AppDownloadAdapter(Context context, ArrayList apps) {
		this.context = context;
		this.apps = apps;
		inflater = LayoutInflater.from(context);
		itemStates = new HashMap();
		toolAppDao = new ToolAppDao(context);
		updateDir = FileUtil.getAppSubDir(context, "update");
		apkFiles = new HashMap();
		progressBars = new HashMap();
	}

	/**
	 * A NameNotFoundException from the package manager means the package is absent and gives
	 * false; a found package gives true and stores its info in packageInfo.
	 */
	private boolean isPackageInstalled(String packageName) {
		// check whether the applications of server are installed or not
		boolean isInstalled = false;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			isInstalled = true;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isInstalled;
	}

	/**
	 * After this, the next getView for each position rebuilds the apk path and reads the state
	 * again from the database and the package manager.
	 */
	public final void resetStates() {
		itemStates.clear();
		apkFiles.clear();
		progressBars.clear();
		notifyDataSetChanged();
	}

	/**
	 * State -1 records a row with toolapp_end 0, starts ToolService with the name, URL and
	 * position, then marks the item downloading. State 1 opens the installer on the cached apk,
	 * and state 2 launches packageName/activityName. State 0 does nothing, so clicks during a
	 * download are ignored.
	 */
	public final void onItemClick(int position) {
		int state = ((Integer) itemStates.get(position)).intValue();
		ToolApp toolApp = (ToolApp) this.apps.get(position);
		if (state == -1) {
			String appName = toolApp.name + "_" + String.valueOf(toolApp.id) + "_" + String.valueOf(toolApp.version);

			SQLiteDatabase db = toolAppDao.dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("toolapp_name", appName);
			values.put("toolapp_end", Integer.valueOf(0));
			db.insert("toolapp", null, values);
			db.close();

			Intent startService = new Intent(context, ToolService.class);
			// Random value from 0 to 1263: nextInt(10000) gives at most 9999, and 9999 * 12 / 95
			// truncates to 1263.
			startService.putExtra("titleId", new Random().nextInt(10000) * 12 / 95);
			startService.putExtra("appname", appName);
			startService.putExtra("appurl", toolApp.url);
			startService.putExtra("position", position);
			context.startService(startService);

			itemStates.put(position, 0);
			((ProgressBar) this.progressBars.get(position)).setVisibility(View.VISIBLE);
		} else if (state == 1) {
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// For an app named Steps with id 7 and version 3, this points at
			// updateDir/Steps_7_3.apk.
			installIntent.setDataAndType(Uri.parse(new StringBuilder("file://").append(((File) this.apkFiles.get(position)).toString()).toString()), "application/vnd.android.package-archive");
			context.startActivity(installIntent);
		} else if (state == 2) {
			Intent toNext = new Intent();
			toNext.setComponent(new ComponentName(toolApp.packageName, toolApp.activityName));
			toNext.setAction(Intent.ACTION_VIEW);
			context.startActivity(toNext);
		}
	}

	/**
	 * At 100 or more the bar is hidden and the state becomes 1, so the next click opens the
	 * installer.
	 */
	public final void updateProgress(int position, int progress) {
		// A position whose row now shows another app has no bar; its state still changes.
		ProgressBar bar = (ProgressBar) this.progressBars.get(position);
		if (bar != null) {
			bar.setProgress(progress);
		}
		if (progress >= 100) {
			if (bar != null) {
				bar.setVisibility(View.INVISIBLE);
			}

			itemStates.put(position, 1);
		}
	}

	@Override
	public final int getCount() {
		return (apps == null) ? 0 : apps.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the ToolApp.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, final ViewGroup parent) {
		AppItemHolder holder; // holds the views of one list item
		final ToolApp toolApp = (ToolApp) apps.get(position);
		if (convertView == null) {
			// If convertView is empty, it is initialized, and the ViewHolder instance is realized
			convertView = inflater.inflate(R.layout.layout_healhtool_item, null);
			holder = new AppItemHolder();

			holder.icon = ((ImageView) convertView.findViewById(R.id.item_photo));
			holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.bar));
			holder.name = ((TextView) convertView.findViewById(R.id.appName));

			convertView.setTag(holder);
		} else {
			// get the controls stored before
			holder = (AppItemHolder) convertView.getTag();
		}
		// show the app's values in the matching views
		holder.name.setText(toolApp.name);
		ImageUtils.display(toolApp.iconUrl, holder.icon);

		// Same name_id_version key that onItemClick writes to the database, so both use the same
		// row and apk name.
		String appName = toolApp.name + "_" + String.valueOf(toolApp.id) + "_" + String.valueOf(toolApp.version);
		// A row's bar stands for the position it shows now, and no longer for the one it showed before.
		progressBars.values().remove(holder.progressBar);
		progressBars.put(position, holder.progressBar);
		if (!apkFiles.containsKey(Integer.valueOf(position))) {
			File apkFile = new File(updateDir.getPath(), new StringBuilder("/").append(appName).append(".apk").toString());
			apkFiles.put(position, apkFile);
		}
		// Resolved once per position. A stored -1 becomes 2 if the package is installed. A stored
		// 1 becomes 2 if the apk exists and the package is installed, or -1 if the apk is gone, so
		// it downloads again. Any other value, such as 0, is kept.
		if (!itemStates.containsKey(Integer.valueOf(position))) {
			int state = this.toolAppDao.getToolEnd(appName);
			if (state == -1) {
				if (isPackageInstalled(toolApp.packageName)) {
					state = 2;
				}
			} else if ((state == 1) && (apkFiles.get(position) != null)) {
				if (((File) this.apkFiles.get(position)).exists()) {
					if (isPackageInstalled(toolApp.packageName)) {
						state = 2;
					}
				} else {
					state = -1;
				}
			}
			this.itemStates.put(Integer.valueOf(position), Integer.valueOf(state));
		}
		int status = ((Integer) itemStates.get(position)).intValue();
		switch (status) {
		case -1:
			holder.progressBar.setVisibility(View.INVISIBLE);
			break;
		case 0:
			holder.progressBar.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.progressBar.setVisibility(View.INVISIBLE);
			break;
		case 2:
			holder.progressBar.setVisibility(View.INVISIBLE);
			break;
		}

		return convertView;
	}

}
