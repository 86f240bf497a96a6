/*
 * Web page screen that loads the "url" extra from its Intent with JavaScript enabled, inside a
 * progress web view with its own web client. The back key steps back through the page history
 * before it closes the screen. The two static setters let other classes store a title and a
 * subtitle on an instance.
 */
package com.telrono.healthof99.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.telrono.healthof99.R;
import com.telrono.healthof99.control.ProgressWebView;

import unnamed.AppToolWebClient;

public class AppToolWebActivity extends Activity {
	private ProgressWebView web;
	private String url;
	private String pageTitle;
	private String subtitle;
	public static void setPageTitle(AppToolWebActivity activity,String pageTitle) {
		activity.pageTitle=pageTitle;
	}
	
	public static void setSubtitle(AppToolWebActivity activity,String subtitle) {
		activity.subtitle=subtitle;
	}

	@Override
	public void onBackPressed() {
		// The activity finishes only when the web view has no earlier page to go back to.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			finish();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_apptoolweb);
		web=(ProgressWebView) findViewById(R.id.apptool_web);
		Intent intent = getIntent();
		url=intent.getStringExtra("url");
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		web.requestFocusFromTouch();
		web.loadUrl(url);
		web.setWebViewClient(new AppToolWebClient(this));
	}
}
