/*
 * Runs on the IntentService worker thread: it registers the device once, then refreshes the stored
 * catalog on every run.
 */
package com.telrono.healthof99.news.service;

import android.app.IntentService;
import android.content.Intent;

import com.telrono.healthof99.R;

import java.util.List;

import unnamed.ApiSigner;
import unnamed.HttpUtil;
import unnamed.PrefsHelper;

public class Appinfo extends IntentService {
	public Appinfo() {
		// The string names the worker thread.
		super("newsapp****");
	}

	private PrefsHelper prefs;

	@Override
	protected void onHandleIntent(Intent intent) {
		prefs = new PrefsHelper(this, "appinfo");
		if (!prefs.prefs.getBoolean("init", false)) {
			try {
				List params = ApiSigner.buildParams("m=mobileinfo&from=" + this.getResources().getString(R.string.app_from));
				String response = HttpUtil.postForm("http://apps.healthsite.example/api/appserver_v_1.2.php", params);
				// The flag is set only when the reply contains "isok", so a failed or refused
				// registration is tried again on the next start. Errors are ignored.
				if (response.contains("isok")) {
					prefs.putBoolean("init", true);
				}
			} catch (Exception e) {
			}
		}

		try {
			List params = ApiSigner.buildParams("m=catelog");
			String response = HttpUtil.postForm("http://apps.healthsite.example/api/appserver_v_1.2.php", params);
			// No answer (null) keeps the stored catalog.
			if (response != null) {
				PrefsHelper catalogPrefs = new PrefsHelper(this, "catelog");
				// The reply is stored as a raw string.
				catalogPrefs.putString("catelog", response);
			}
		} catch (Exception e) {
		}

	}
}
