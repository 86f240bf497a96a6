/*
 * Starts one DownloadTask for each start request, passing it the app name, URL and title id, and
 * counts the tasks it has started.
 */
package com.telrono.healthof99.news.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import unnamed.DownloadTask;

public class UpdateService extends Service {

	private int startCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("停止服务*************************", "yes?");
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
		new DownloadTask(this, this,
				intent.getIntExtra("titleId", 0),
				intent.getStringExtra("appname"),
				intent.getStringExtra("appurl"));
		startCount++;// 开启线程加一
		// The default return lets the system restart the service with a null intent, which the
		// check above handles.
		return super.onStartCommand(intent, flags, startId);
	}
}
