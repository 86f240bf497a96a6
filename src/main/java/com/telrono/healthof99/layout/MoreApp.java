/*
 * Lists other apps in a pull-to-refresh list and offers to download a chosen one. Pages of apps
 * are fetched on a background thread, with a loading overlay shown first. Static accessors let
 * that work, and the handler built on this activity, reach the list, adapter, page state and
 * overlay. Confirming the download dialog starts a background task and an update service that
 * receives the app's name and URL.
 */
package com.telrono.healthof99.layout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.adapter.XListView;
import com.telrono.healthof99.news.service.UpdateService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AppInfo;
import unnamed.CustomDialog;
import unnamed.MoreAppAdapter;
import unnamed.MoreAppHandler;
import unnamed.MoreAppInitTask;
import unnamed.MoreAppLoadTask;
import unnamed.PageResult;
import unnamed.PullLoadListener;

public class MoreApp extends BaseGestureActivity implements OnClickListener, OnItemClickListener, PullLoadListener {

	private XListView listView;
	private ImageView backButton;
	private MoreAppAdapter appAdapter;
	private List apps;
	private PageResult pageState;
	private RelativeLayout loadingLayout;
	public Handler handler = new MoreAppHandler(this);
	CustomDialog confirmDialog;
	Button confirmButton, cancelButton;
	TextView messageText;
	AppInfo selectedApp;

	public static RelativeLayout getLoadingLayout(MoreApp host) {
		return host.loadingLayout;
	}

	/**
	 * Mode 0 is used for a full reload from page 1 and mode 1 for the next page; the thread gets
	 * both.
	 */
	private void loadApps(int targetPage, int mode) {
		loadingLayout.setVisibility(View.VISIBLE);
		Thread thread = new Thread(new MoreAppLoadTask(this, targetPage, mode));
		thread.start();
	}

	/**
	 * Reads from the apps list by raw position, while onItemClick reads through the list view's
	 * adapter instead.
	 */
	public static void showDownloadConfirm(MoreApp host, int position) {
		host.selectedApp = (AppInfo) host.apps.get(position);
		host.messageText.setText("是否开始下载 [" + host.selectedApp.name + "] ?");
		host.confirmDialog.show();
	}
	
	public static void setApps(MoreApp host, List apps) {
		host.apps = apps;
	}
	
	public static MoreAppAdapter getAppAdapter(MoreApp host) {
		return host.appAdapter;
	}
	
	/**
	 * Load-more is turned off once the current page equals the last page, so no request goes past
	 * it.
	 */
	public static void updatePullLoad(MoreApp host) {
		if (host.pageState.getMaxPage() == host.pageState.getPage()) {
			host.listView.setPullLoadEnable(false);
		} else {
			host.listView.setPullLoadEnable(true);
		}		
	}
	
	public static void stopListRefreshing(MoreApp host) {
		host.listView.stopRefresh();
		host.listView.stopLoadMore();
	}
	
	public static PageResult getPageState(MoreApp host) {
		return host.pageState;
	}
	
	public static List getApps(MoreApp host) {
		return host.apps;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapp_layout);
		pageState = new PageResult();
		apps = new ArrayList();
		loadingLayout = (RelativeLayout) findViewById(R.id.moreapp_page_pbar_lly);

		backButton = (ImageView) findViewById(R.id.moreapp_back);
		backButton.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.moreapp_xListView1);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDivider(null);

		appAdapter = new MoreAppAdapter(this);
		listView.setAdapter(appAdapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// The first page is requested before the confirm dialog exists; the dialog is needed only
		// after a tap.
		loadApps(1, 0);

		confirmDialog = new CustomDialog(this, R.layout.confirm_view);
		confirmButton = (Button) confirmDialog.findViewById(R.id.confirm_btn);
		cancelButton = (Button) confirmDialog.findViewById(R.id.cancel_btn);
		messageText = (TextView) confirmDialog.findViewById(R.id.msg_tv);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}
	
	@Override
	public final void onRefresh() {
		loadApps(1, 0);
	}

	@Override
	public final void onLoadMore() {
		// Asks for the page after the one in pageState, appending in mode 1.
		int targetPage = pageState.getPage() + 1;
		loadApps(targetPage, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreapp_back:
			this.finish();
			break;

		case R.id.confirm_btn:
			confirmDialog.dismiss();
			Thread thread = new Thread(new MoreAppInitTask(MoreApp.this));
			thread.start();
			
			Intent updateIntent = new Intent(MoreApp.this, UpdateService.class);
			// Integer math keeps this in 0 to 1263; e.g. 500 gives 6000 / 95 = 63.
			updateIntent.putExtra("titleId", new Random().nextInt(10000) * 12 / 95);
			// Uses the app remembered by the last item click or showDownloadConfirm call.
			updateIntent.putExtra("appname", selectedApp.name);
			updateIntent.putExtra("appurl", selectedApp.url);
			startService(updateIntent);
			break;

		case R.id.cancel_btn:
			confirmDialog.dismiss();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        Adapter adapter = parentView.getAdapter();
        selectedApp = (AppInfo) adapter.getItem(position);
        messageText.setText("是否开始下载 [" + selectedApp.name + "] ?");
		confirmDialog.show();
	}
}
