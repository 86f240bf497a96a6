/*
 * Shows the user's saved favorites in a paged list read from a local table. A page is fetched into
 * shared page state, either replacing the list or appending to it, and the adapter is then handed
 * the list. A long press remembers the row and opens a delete dialog, and that dialog's buttons
 * lead to deleteSelectedCollect, which removes the row from the database and the list.
 */
package com.telrono.healthof99.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.adapter.XListView;

import java.util.List;

import unnamed.ArticleItem;
import unnamed.CollectDao;
import unnamed.MyCollectCancelListener;
import unnamed.MyCollectClearListener;
import unnamed.MyCollectItemClickListener;
import unnamed.NewsNoStartAdapter;
import unnamed.PageResult;
import unnamed.PullLoadListener;

public class MyCollect extends BaseGestureActivity implements OnClickListener, OnItemLongClickListener, PullLoadListener {

	private PageResult pageState;
	private List collects;
	
	/**
	 * Count of 20-row pages; e.g. 45 rows gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages.
	 */
	public long pageCount;
	public XListView listView;
	private ImageView backButton;
	
	private CollectDao collectDao;
	private NewsNoStartAdapter collectAdapter;
	private int selectedPosition;
	private AlertDialog deleteDialog;
	/**
	 * Last page requested; refresh resets it to 1 and load-more raises it before fetching.
	 */
	public int currentPage  = 1;

	AdapterView.OnItemClickListener itemClickListener = new MyCollectItemClickListener(this);

	public static PageResult getPageState(MyCollect host) {
		return host.pageState;
	}
	
	/**
	 * Mode 0 replaces the list with the page, and any other mode appends the page to it.
	 */
	private void loadCollects(int targetPage,int mode) {
		if (mode == 0) {
			pageState.setList(collectDao.getPage(targetPage));
		} else {
			pageState.getList().addAll(collectDao.getPage(targetPage));
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		refreshCollectList();
	}
	
	public static AlertDialog getDeleteDialog(MyCollect host) {
		return host.deleteDialog;
	}
	
	private void refreshCollectList() {
		collectAdapter.replaceItems(pageState.getList());
		listView.setRefreshTime("刚刚");
	}

	public static void deleteSelectedCollect(MyCollect host) {
		
		// The long-press position is two rows ahead of the data list, so position 2 maps to item
		// 0.
		ArticleItem item = (ArticleItem) host.pageState.getList().get(host.selectedPosition - 2);
		try {
			// The database delete comes first; if it throws, the in-memory list is left as is and
			// the error is silenced.
			host.collectDao.deleteFavorite(item.getOrder(), item.getId());
			host.pageState.getList().remove(host.selectedPosition - 2);
			host.refreshCollectList();
		} catch (Exception ex) {
		}
	}
	
	@Override
    public final void onRefresh() {
		currentPage = 1;
		loadCollects(1, 0);
    }

    @Override
    public final void onLoadMore() {
    	currentPage += 1;
		loadCollects(currentPage, 1);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect);

		listView = (XListView) findViewById(R.id.mycollect_page_xListView1);
		listView.setDivider(null);

		pageState = new PageResult();
		collects = pageState.getList();
		collectAdapter = new NewsNoStartAdapter(this, collects);
		
		listView.setAdapter(collectAdapter);
		listView.setOnItemClickListener(itemClickListener);
		
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setOnItemLongClickListener(this);
		backButton = (ImageView) findViewById(R.id.mycollect_page_backbtn);
		backButton.setOnClickListener(this);

		collectDao = new CollectDao(this);
		pageCount = collectDao.queryLong("select count(id) from mycollect");
		pageCount = (pageCount % 20 == 0 ? pageCount / 20 : pageCount / 20 + 1);

		deleteDialog = new AlertDialog.Builder(this).create();
		deleteDialog.setTitle("删除收藏");
		deleteDialog.setIcon(android.R.drawable.ic_dialog_alert);
		deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new MyCollectCancelListener(this));
		deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new MyCollectClearListener(this));
		// Both pull gestures end up disabled, overriding the refresh setting above.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		loadCollects(1, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycollect_page_backbtn:
			this.finish();
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		selectedPosition = position;
		deleteDialog.show();
		// Returning true consumes the long press, so the item's normal click does not also fire.
		return true;
	}
}
