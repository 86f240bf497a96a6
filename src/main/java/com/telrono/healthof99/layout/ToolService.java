/*
 * Runs one download task for each start request that names an app and a URL. It counts the tasks
 * started, and the accessors let other code read or reset that count.
 */
package com.telrono.healthof99.layout;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ToolAppDownloader;
import unnamed.ToolAppDao;

public class ToolService extends Service {

	private ToolAppDao toolManager;
	private int startCount = 0;

	public ToolAppDao getToolManager() {
		return toolManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The DAO is made once per service instance and is shared through getToolManager.
		toolManager = new ToolAppDao(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void setStartCount(int startCount) {
		this.startCount = startCount;
	}

	public int getStartCount() {
		return startCount;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart after the system stopped the service brings no intent: nothing is left to download.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// 下载任务
		new ToolAppDownloader(this, this,
				intent.getIntExtra("titleId", 0), intent
						.getStringExtra("appname"),

				intent.getStringExtra("appurl"), intent.getIntExtra(
						"position", -1));
		startCount++;// 开启线程加一
		// The default return lets the system restart the service with a null intent after killing
		// it, and the check above handles that case.
		return super.onStartCommand(intent, flags, startId);
	}
}
