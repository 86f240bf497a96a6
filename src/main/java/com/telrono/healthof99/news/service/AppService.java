/*
 * Holds static helpers that send an exit report and clean the image cache. Each start of the
 * service stores its intent and runs a ServiceStopTask on a new thread.
 */
package com.telrono.healthof99.news.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateUtils;

import java.io.File;
import java.util.List;

import unnamed.ApiSigner;
import unnamed.DeviceInfo;
import unnamed.FileUtil;
import unnamed.HttpUtil;
import unnamed.ServiceStopTask;
import unnamed.UpdateChecker;

public class AppService extends Service {

	/**
	 * Builds a query with the device IMEI, IMSI, model, OS release, app version and action exit.
	 * It signs the query into form parameters, posts it and returns the server's reply. This is
	 * network work, so it belongs off the UI thread.
	 */
	public static String sendExitCount(AppService service) {
		String upstring = "IMEI=" + DeviceInfo.getImei(service) + "&IMSI=" + DeviceInfo.getImsi(service) + "&TYPE=" + Build.MODEL + "&systemver=" + Build.VERSION.RELEASE;
		upstring += "&appver=" + UpdateChecker.getVersionName(service);
		upstring += "&action=exit&op=count&m=count";
		String baseurl = "http://apps.healthsite.example/api/appserver_v_1.2.php";
		List params = ApiSigner.buildParams(upstring);
		return HttpUtil.postForm(baseurl, params);
	}

	public static void cleanOldImageCache() {
		// The cutoff is 5 × 86,400,000 = 432,000,000 ms before now, and files in the img folder
		// older than that are deleted.
		long fiveDaysAgo = System.currentTimeMillis() - 5 * DateUtils.DAY_IN_MILLIS;
		FileUtil.deleteOlderThan(new File(FileUtil.getAppRootPath() + "img/"), fiveDaysAgo);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public Intent intent;

	/*
	 * 停止
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.intent = intent;
		new Thread(new ServiceStopTask(this)).start();
		return super.onStartCommand(intent, flags, startId);
	}
}
