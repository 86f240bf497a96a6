/*
 * Abstract list page for one news category. Subclasses supply the list view, the category id and a
 * data hook. This class connects a pull-to-refresh list to a page-state object and an adapter that
 * share the same item list. Loading runs on background threads: CategoryDataTask, with internal
 * file storage, runs at creation, and PageLoadTask runs for each page. Handlers built on the UI
 * thread and static accessors let those tasks reach this page. finishRefresh then pushes the
 * loaded list into the adapter and resets the pull controls.
 */
package com.telrono.healthof99.layout;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;

import com.telrono.healthof99.adapter.XListView;

import java.util.List;

import unnamed.CategoryDataTask;
import unnamed.CategoryDelayHandler;
import unnamed.CategoryItemClickListener;
import unnamed.CategoryUiHandler;
import unnamed.InternalFileStore;
import unnamed.NewsNoStartAdapter;
import unnamed.PageLoadTask;
import unnamed.PageResult;
import unnamed.PullLoadListener;

public abstract class BaseCategoryPage extends Activity implements PullLoadListener{

    private int categoryId;
    public XListView listView;
    public final Handler uiHandler = new CategoryUiHandler(this);
    private Handler refreshHandler;
    private PageResult pageState;
    private NewsNoStartAdapter adapter;
    private List items;
    public Handler delayHandler=new CategoryDelayHandler(this);
    
    AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);
	
    /**
     * forPull is 0 for a pull-down refresh of page 1 and 1 for loading the next page.
     */
    private void loadData(int page, int forPull) {
		new Thread(new PageLoadTask(this,forPull,page)).start();
	}
    
    @Override
    public final void onRefresh() {
    	loadData(1,0);
    }
    
    @Override
    public final void onLoadMore() {
    	// Asks for the page after the last one loaded, so page 3 follows page 2.
    	loadData(pageState.getPage() + 1,1);
    }
    
    public abstract XListView createListView();
    public abstract int resolveCategoryId();
    public abstract void onPrepareData();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// createListView must return a list that is already in the layout, because every step
    	// below uses it.
    	listView=createListView();
    	listView.setDivider(null);
        pageState = new PageResult();
        categoryId = resolveCategoryId();
        pageState.setType(categoryId);
        
        items = pageState.getList();
        adapter = new NewsNoStartAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Load-more stays off until finishRefresh learns whether more pages exist.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        refreshHandler = new Handler();
        new Thread(new CategoryDataTask(this,new InternalFileStore(this))).start();
        super.onCreate(savedInstanceState);
    }
    
    public static void finishRefresh(BaseCategoryPage page)
    {
    	page.adapter.replaceItems(page.pageState.getList());
        page.listView.setRefreshTime("刚刚");
        page.listView.stopRefresh();
        page.listView.stopLoadMore();
        // Load-more is turned off when the current page equals the last page, as with page 5 of 5,
        // and turned on otherwise, as with page 2 of 5.
        if (page.pageState.getMaxPage() == page.pageState.getPage()) {
        	page.listView.setPullLoadEnable(false);
        } else {
        	page.listView.setPullLoadEnable(true);
        }
    }

	public static Handler getRefreshHandler(BaseCategoryPage page) {
		return page.refreshHandler;
	}

	public static int getCategoryId(BaseCategoryPage page) {
		return page.categoryId;
	}

	public static PageResult getPageState(BaseCategoryPage page) {
		return page.pageState;
	}
	
}
