/*
 * Builds the news home screen: a row of category tabs in a horizontal scroll strip above a
 * swipeable pager, kept in step with each other. The tab and page lists come from a stored
 * category catalog (or a bundled template) minus the categories in the stored unsubscribe list,
 * plus one hosted activity's window as the first page. Tab checks move the pager and scroll the
 * strip, and a page-change listener is attached for swipes. The screen is torn down and rebuilt on
 * resume whenever the static restart flag in the application class is set.
 */
package com.telrono.healthof99.layout;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.location.LocationClient;
import com.telrono.healthof99.R;
import com.telrono.healthof99.control.XViewpage;
import com.telrono.healthof99.news.service.XApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FileUtil;
import unnamed.LocationHelper;
import unnamed.MessageLayoutPreDrawListener;
import unnamed.PageResult;
import unnamed.MessageTabChangeListener;
import unnamed.PrefsHelper;
import unnamed.TabVisibility;
import unnamed.CategoryEntry;

/**
 * Static accessors below hand this activity's private tab, handler, line image, type map and page
 * intent to code outside the class.
 */
public class MessageActivity extends ActivityGroup implements OnCheckedChangeListener {

	/**
	 * Pager pages in order: the hosted headline window first, then one placeholder view per kept
	 * category other than the headline one.
	 */
	private ArrayList pageViews;
	private Handler handler;
	private ImageView lineImage;
	private float scrollOffset;
	private RadioGroup mRadioGroup;
	private RadioButton selectedTab;
	private int tabWidth;
	private Intent pageIntent = null;
	private HorizontalScrollView scrollView;
	/**
	 * Maps tab index (the radio button's tag) to the category's typeid; it gets one entry per tab
	 * button, so both sizes match.
	 */
	private HashMap typeIdMap;
	private List tabButtons;
	/**
	 * Static so other classes can reach the current pager; each rebuild in initViews replaces it.
	 */
	public static XViewpage viewPager;
	public static Boolean firstLaunch = true;
	/**
	 * Read by the settings screen when it asks whether an update is available.
	 */
	public static int latestVersion = 1;  
	private LocationClient locationClient = null;
	private LocationHelper locationHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_message);
		initViews();
		// Location tracking starts after the views exist and is not redone by the rebuild in
		// onResume.
		locationClient = new LocationClient(getApplicationContext());
		locationHelper = new LocationHelper(this, locationClient, null);
		locationHelper.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set when subscriptions are saved; clearing it first makes the rebuild happen
		// once per change.
		if (XApplication.restartRequired == true) {
			XApplication.restartRequired = false;
			scrollView.removeAllViews();
			viewPager.removeAllViews();
			// Destroys hosted activities, including the headline one, so initViews can start a
			// fresh one under the same id.
			this.getLocalActivityManager().dispatchDestroy(true);
			setContentView(R.layout.layout_message);
			initViews();
		}
	}

	private void initViews() {
		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		scrollView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);

		viewPager = (XViewpage) findViewById(R.id.main_xViewpage);
		pageIntent = new Intent(MessageActivity.this, HeadlineNews.class);
		// Each tab is a quarter of the screen width, so four tabs fill the strip; e.g. a 720-pixel
		// screen gives 180-pixel tabs.
		tabWidth = this.getWindowManager().getDefaultDisplay().getWidth() / 4;

		handler = new Handler();
		pageViews = new ArrayList();
		tabButtons = new ArrayList();
		// Must run before the adapter is filled, since it builds both pageViews and the tab
		// buttons.
		loadCategories();
		
		viewPager.setupAdapter();
		viewPager.items.addAll(pageViews);
		viewPager.adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
		
		RelativeLayout cateLayout = (RelativeLayout) findViewById(R.id.cate_lly);
		this.lineImage = (ImageView) findViewById(R.id.main_cate_line);
		cateLayout.getViewTreeObserver().addOnPreDrawListener(new MessageLayoutPreDrawListener(this, cateLayout));

		mRadioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(new MessageTabChangeListener(this));
				
		// The first tab is only painted as selected, not checked, so tapping it later still fires
		// onCheckedChanged.
		if (tabButtons.size() > 0) {
			selectedTab = (RadioButton) tabButtons.get(0);
			selectedTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobtn_selector_clicked));
		}

	}

	@SuppressLint("UseSparseArrays")
	private void loadCategories() {
		// Retries until parsing succeeds. After a failure the stored catalog is cleared, so the
		// next pass reads the asset template. If the template or a non-empty subscription string
		// cannot be parsed, this loop never ends.
		while (true) {
			PrefsHelper catalogPrefs = new PrefsHelper(this, "catelog");
			String jsonStr = catalogPrefs.getString("catelog");
			try {
				if (jsonStr.equals("")) {
					jsonStr = FileUtil.readAsset("categoryTemplet.dat", this);
				}
				JSONArray items = new JSONArray(jsonStr);
				typeIdMap = new HashMap();

				LayoutInflater inflater = LayoutInflater.from(this);
				LayoutParams params = new LayoutParams(100, LayoutParams.FILL_PARENT);
				// 焦点
				LocalActivityManager manager = this.getLocalActivityManager();
				Window window = manager.startActivity("TopicNews", pageIntent);
				View topNewsPaper = window.getDecorView();
				// The headline page is tagged visible, while category placeholders are tagged
				// hidden.
				topNewsPaper.setTag(TabVisibility.show);
				pageViews.add(topNewsPaper);

				List dingyueTypeIDs = new ArrayList();
				PrefsHelper prefs = new PrefsHelper(getApplicationContext(), "dingyue");
				// Holds the typeids the user has unsubscribed from, written by the settings
				// screen's saveSubscriptions.
				String str = prefs.getString("dingyue"); // [{"typeid":1}]
		
				if (!str.equals("")) {
					JSONArray dingYueItems = new JSONArray(str); // [{"typeid":1},{"typeid":2}]
					for (int j = 0; j < dingYueItems.length(); j++) {
						JSONObject json = dingYueItems.getJSONObject(j);
						dingyueTypeIDs.add(json.getInt("typeid"));
					}
				}

				int realIndex = 0;
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					Integer typeid = item.getInt("typeid");
					// Unsubscribed categories and typeids 2 and 4 get neither a page nor a tab.
					if (dingyueTypeIDs.contains(typeid) || typeid == 2 || typeid == 4) {
						continue;
					}

					CategoryEntry entry = new CategoryEntry();
					entry.typeId = typeid;
					entry.name = item.getString("typename");
					entry.id = realIndex;

					// The headline category adds no page, since the hosted window already sits at
					// position 0; tab tags match pager positions only while that category is the
					// first entry kept.
					if (entry.typeId != PageResult.HEADLINE_CATEGORY_ID) {
						View emptyPaper = inflater.inflate(R.layout.temp_page, null);
						emptyPaper.setTag(TabVisibility.hidden);
						pageViews.add(emptyPaper);
					}

					typeIdMap.put(realIndex++, entry.typeId);

					RadioButton btn = (RadioButton) inflater.inflate(R.layout.xradiobutton, null);
					btn.setText(entry.name);
					btn.setLayoutParams(params);
					btn.setTextColor(Color.BLACK);
					btn.setTag(realIndex - 1);
					btn.getLayoutParams().width = tabWidth;
					tabButtons.add(btn);
					mRadioGroup.addView(btn);

				}
				break;
			} catch (Exception ex) {
				// Clearing the stored catalog makes the next pass fall back to the asset template,
				// which builds the pages and tabs anew.
				catalogPrefs.putString("catelog", "");
				pageViews.clear();
				tabButtons.clear();
				mRadioGroup.removeAllViews();
			}
		}
	}

	public static Handler getHandler(MessageActivity host) {
		return host.handler;
	}

	public static List getTabButtons(MessageActivity host) {
		return host.tabButtons;
	}

	public static ImageView getLineImage(MessageActivity host) {
		return host.lineImage;
	}
	
	public static HashMap getTypeIdMap(MessageActivity host) {
		return host.typeIdMap;
	}
	
	public static void setPageIntent(MessageActivity host,Intent intent) {
		host.pageIntent = intent;
	}
	public static Intent getPageIntent(MessageActivity host) {
		return host.pageIntent ;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		if (selectedTab != null) {
			selectedTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobtn_selector));
		}
		RadioButton rdo = (RadioButton) findViewById(checkId);
		selectedTab = rdo;
		rdo.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobtn_selector_clicked));

		int index = (Integer) rdo.getTag();

		viewPager.setCurrentItem(index, true);
		scrollOffset = index * tabWidth;
		// Since tabButtons and typeIdMap have the same size, this is two tab widths; with
		// 180-pixel tabs and index 3 the offset is 540, left is 360, and the strip scrolls to 180,
		// putting the chosen tab third from the left; targets for the first two tabs are negative
		// and leave the strip at its start.
		int left = tabButtons.size() * tabWidth / typeIdMap.size() * 2;
		scrollView.smoothScrollTo((int) scrollOffset - left, 0);
	}
}
