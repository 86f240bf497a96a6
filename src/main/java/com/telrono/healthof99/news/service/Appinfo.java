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
		super("newsapp****");
	}

	private PrefsHelper prefs;

	@Override
	protected void onHandleIntent(Intent intent) {
		prefs = new PrefsHelper(this, "appinfo");
		if (!prefs.prefs.getBoolean("init", false)) {
			try {
				HttpUtil httpUtil = new HttpUtil();
				List params = ApiSigner.buildParams("m=mobileinfo&from=" + this.getResources().getString(R.string.app_from));
				String response = httpUtil.postForm("http://apps.healthsite.example/api/appserver_v_1.2.php", params);
				if (response.contains("isok")) {
					prefs.putBoolean("init", true);
				}
			} catch (Exception e) {
			}
		}

		try {
			HttpUtil httpUtil = new HttpUtil();
			List params = ApiSigner.buildParams("m=catelog");
			String response = httpUtil.postForm("http://apps.healthsite.example/api/appserver_v_1.2.php", params);
			// No answer (null) keeps the stored catalog.
			if (response != null) {
				PrefsHelper catelog = new PrefsHelper(this, "catelog");
				catelog.putString("catelog", response);
			}
		} catch (Exception e) {
		}

	}
}
