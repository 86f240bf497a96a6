/*
 * Application subclass that keeps static handles to itself and its context and installs the crash
 * handler when the process starts.
 */
package com.telrono.healthof99.news.service;

import android.content.Context;

import com.baidu.frontia.FrontiaApplication;

import unnamed.CrashHandler;

public class XApplication extends FrontiaApplication {

	/**
	 * Set in onCreate, like appContext, so both getters return null before onCreate runs.
	 */
	private static XApplication instance = null;

	private static Context appContext = null;

	public static String logTag = "Application------------------";

	public static Boolean debug = false;

	/** Set when the subscriptions change; the news tab rebuilds its tabs on resume. */
	public static boolean restartRequired = false;

	public static XApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return appContext;
	};


	@Override
	public void onCreate() {

		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		// Application.onCreate runs before any activity or service is created, so the handler is
		// installed before them.
		CrashHandler.getInstance().init(getApplicationContext());
	}

}
