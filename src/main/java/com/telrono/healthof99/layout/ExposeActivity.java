/*
 * Grid of articles of type 2 on an XBasePage, with pull-down refresh and pull-up paging. Creation
 * sets up the grid, the adapter and the page state, then posts ExposeLoadTask to run after 100 ms.
 * initStorageAndLoad creates the internal file storage and starts the cache-loading thread. Fetch
 * tasks run on background threads and reach back through the static accessors and the two
 * handlers. refreshAdapter and finishRefresh apply the results and end both pull indicators.
 */
package com.telrono.healthof99.layout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.control.PullToRefreshView;
import com.telrono.healthof99.control.XBasePage;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArcListFetchTask;
import unnamed.ExposeDelayHandler;
import unnamed.ExposeItemClickListener;
import unnamed.ExposeLoadTask;
import unnamed.ExposeUiHandler;
import unnamed.ExposeCacheLoadTask;
import unnamed.InternalFileStore;
import unnamed.NewsListAdapter;
import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;
import unnamed.PageResult;

public class ExposeActivity extends XBasePage implements
		OnHeaderRefreshListener, OnFooterRefreshListener {
	public static PageResult getPageState(ExposeActivity activity) {
		return activity.pageState;
	}

	private final int pageSize = 2;
	private PageResult pageState;
	private NewsListAdapter adapter;
	private PullToRefreshView refresh;
	private GridView gridView;
	private List items;
	private InternalFileStore storage;

	/**
	 * forPull 0 reloads page 1 from the header, and 1 fetches the next page from the footer.
	 */
	private void loadData(int page, int forPull) {
		new Thread(new ArcListFetchTask(this, forPull, page)).start();
	}

	public static void refreshAdapter(ExposeActivity innerContext) {
		innerContext.adapter.replaceItems(innerContext.pageState.getList());
	}

	public static PullToRefreshView getRefreshView(ExposeActivity context) {
		return context.refresh;
	}

	public static void finishRefresh(ExposeActivity innerContext) {
		innerContext.refresh.onHeaderRefreshComplete();
		innerContext.refresh.onFooterRefreshComplete();
	}

	@Override
	public final void onFooterRefresh() {
		// Asks for the page after the current one, so page 2 follows page 1.
		loadData(pageState.getPage() + 1, 1);
	}

	@Override
	public final void onHeaderRefresh() {
		loadData(1, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK for this request code starts a header refresh on the pull view. Other
		// results are ignored.
		if (requestCode == 54123) {
			if (resultCode == RESULT_OK) {
				refresh.headerRefreshing();
				return;
			}
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new ExposeItemClickListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		// The content view is set before super.onCreate, so the base class onCreate runs with the
		// layout already in place.
		setContentView(R.layout.layout_expose);
		super.onCreate(bundle);
		refresh = (PullToRefreshView) findViewById(R.id.pullToRefreshView1);
		gridView = (GridView) findViewById(R.id.bgt_gridview);
		items = new ArrayList();
		pageState = new PageResult();
		pageState.setType(2);
		// The adapter shows the first empty list until refreshAdapter replaces its items with the
		// page state's list.
		adapter = new NewsListAdapter(this);
		adapter.setItems(items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		refresh.setOnHeaderRefreshListener(this);
		refresh.setOnFooterRefreshListener(this);
		final Runnable r = new ExposeLoadTask(this);
		new Handler().postDelayed(r, 100);
	}

	public final Handler uiHandler = new ExposeUiHandler(this);

	public Handler delayHandler = new ExposeDelayHandler(this);

	
	public static InternalFileStore getStorage(ExposeActivity activity) {
		return activity.storage;
	}

	public static void initStorageAndLoad(ExposeActivity activity) {
		activity.storage = new InternalFileStore(activity);
		new Thread(new ExposeCacheLoadTask(activity)).start();
	}
}
