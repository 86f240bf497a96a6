/*
 * Shows a category page of headline news with an image slider of at most three lead articles above
 * the list from BaseCategoryPage. onCreate starts a thread that loads cached slider data from
 * internal storage, and onPrepareData starts HeadlineFetchTask for fresh data. loadNewsJson
 * requests the slide list from the server and caches any reply under hdp. parseNews turns such
 * JSON into ArticleItem entries and gallery images. The static accessors let the handlers,
 * listeners and tasks built with this page read and change its slider and paging state.
 */
package com.telrono.healthof99.layout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.adapter.XListView;
import com.telrono.healthof99.control.XGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HeadlineCacheHandler;
import unnamed.HeadlineItemClickListener;
import unnamed.HeadlineItemSelectedListener;
import unnamed.HeadlineAutoScrollTask;
import unnamed.HeadlineScrollHandler;
import unnamed.HeadlineTimerHandler;
import unnamed.HeadlineCacheLoadTask;
import unnamed.HeadlineFetchTask;
import unnamed.PageResult;
import unnamed.ArticleItem;
import unnamed.ApiSigner;
import unnamed.InternalFileStore;
import unnamed.HttpUtil;
import unnamed.UpdateChecker;

public class HeadlineNews extends BaseCategoryPage {
	private XGallery gallery;// 图片轮播控件
	private int indicatorWidth;
	private LinearLayout selectLayout, indicatorLayout;
	private TextView titleView = null;

	/**
	 * slideIndex is the slide the slider is on. pageNumber is read and written by the helper
	 * classes through the static accessors.
	 */
	private int slideIndex = 0, pageNumber = 0;
	/**
	 * Starts as true, so the first request uses the login form until setLoggedIn changes it.
	 */
	private Boolean loggedIn = true;
	/**
	 * Holds ArticleItem objects in the same order as gallery.items, so one index addresses both
	 * the article and its image.
	 */
	private List newsList;

	@SuppressLint("HandlerLeak")
	public Handler dataHandler = new HeadlineCacheHandler(this);
	AdapterView.OnItemClickListener galleryClickListener = new HeadlineItemClickListener(
			this);
	AdapterView.OnItemSelectedListener itemSelectedListener = new HeadlineItemSelectedListener(
			this);
	private TimerTask slideTask = new HeadlineAutoScrollTask(this);
	private Handler slideHandler = new HeadlineScrollHandler(this);

	public static List getNewsList(HeadlineNews hn) {
		return hn.newsList;
	}

	public static void setPageNumber(HeadlineNews hn, int value) {
		hn.pageNumber = value;
	}

	public static void setLoggedIn(HeadlineNews hn, Boolean value) {
		hn.loggedIn = value;
	}

	/***
	 * 解析滑动列表
	 */
	public static void parseNews(HeadlineNews hn, String content) {
		// Takes at most three entries from the list array. add(i, ...) inserts at position i
		// rather than replacing, so a second parse of three items puts them at 0 to 2 ahead of the
		// three already there. A missing field raises JSONException, which is only printed, and
		// any items added before it stay.
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONArray array = jsonObject.getJSONArray("list");
			int count = Math.min(3, array.length());
			for (int i = 0; i < count; i++) {
				ArticleItem article = new ArticleItem();
				JSONObject itemJson = array.getJSONObject(i);
				article.setId(itemJson.getInt("id"));
				article.setSummary(itemJson.getString("description"));
				article.setUrl(itemJson.getString("arcurl"));
				article.setThumbnail(itemJson.getString("litpic"));
				article.setTitle(itemJson.getString("title"));
				hn.gallery.items.add(i, itemJson.getString("litpic"));
				hn.newsList.add(i, article);
			}
			hn.gallery.adapter.notifyDataSetChanged();
			// The title is set here only when the slider is on position 0.
			if (hn.gallery.getSelectedItemPosition() == 0) {
				hn.titleView.setText(((ArticleItem) hn.newsList.get(0)).getTitle());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static TextView getTitleView(HeadlineNews hn) {
		return hn.titleView;
	}

	public static void setSlideIndex(HeadlineNews hn, int value) {
		hn.slideIndex = value;
	}

	public static LinearLayout getIndicatorLayout(HeadlineNews hn) {
		return hn.indicatorLayout;
	}

	public static int getPageNumber(HeadlineNews hn) {
		return hn.pageNumber;
	}

	public static int getIndicatorWidth(HeadlineNews hn) {
		return hn.indicatorWidth;
	}

	public static Handler getSlideHandler(HeadlineNews hn) {
		return hn.slideHandler;
	}

	public static XGallery getGallery(HeadlineNews hn) {
		return hn.gallery;
	}

	private void fetchNews() {
		new Thread(new HeadlineFetchTask(this)).start();
	}

	/***
	 * 获取滑动到第几张图
	 */
	public static int getSlideIndex(HeadlineNews hn) {
		return hn.slideIndex;
	}

	public static TimerTask getSlideTask(HeadlineNews hn) {
		return hn.slideTask;
	}

	public static void refreshNews(HeadlineNews hn) {
		hn.fetchNews();
	}

	@Override
	public final XListView createListView() {
		setContentView(R.layout.common_page_topic);
		return (XListView) findViewById(R.id.comment_page_topic_listView);
	}

	@Override
	public final int resolveCategoryId() {
		return PageResult.HEADLINE_CATEGORY_ID;
	}

	@Override
	public final void onPrepareData() {
		// The update check runs once per process: the static flag is cleared right after.
		// getParent is the activity that hosts this page.
		if (MessageActivity.firstLaunch) {
			UpdateChecker updateChecker = new UpdateChecker(getParent());
			updateChecker.checkUpdate(MessageActivity.latestVersion);
			MessageActivity.firstLaunch = false;
		}
		fetchNews();// 获取滚动图片
	}

	/***
	 * 请求服务器上滑动内容
	 */
	public final String loadNewsJson() {
		StringBuffer buffer = new StringBuffer();
		// Both request forms name the headline category. The logged-in form adds
		// action=login&op=count in front.
		if (loggedIn) {
			buffer.append("action=login&op=count&m=arclise&typeid="
					+ PageResult.HEADLINE_CATEGORY_ID);
		} else {
			buffer.append("m=arclise&typeid=" + PageResult.HEADLINE_CATEGORY_ID);
		}
		String content = HttpUtil.postForm("http://apps.health-api.example/api/appserver_v_1.2.php", ApiSigner.buildParams(buffer.toString()));
		// No answer (null) leaves the cached slides as they are.
		if (content != null) {
			InternalFileStore fs = new InternalFileStore(this);
			fs.writeFile("hdp", content);
		}
		return content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView = (TextView) findViewById(R.id.tvSlideTitle);
		newsList = new ArrayList();
		gallery = (XGallery) findViewById(R.id.image_slide_page);
		gallery.initGallery(this);
		gallery.setOnItemClickListener(galleryClickListener);
		gallery.setOnItemSelectedListener(itemSelectedListener);
		// A duration of 0 makes the slides switch without animation.
		gallery.setAnimationDuration(0);
		// 读取文件目录下的缓存（离线缓存）
		InternalFileStore fs = new InternalFileStore(this);
		// The cache is read on its own thread, and timerHandler is handed to that task.
		HeadlineTimerHandler timerHandler = new HeadlineTimerHandler(this);
		new Thread(new HeadlineCacheLoadTask(this, fs,
				timerHandler)).start();
		// 初始化滚动图片页数指示器layout
		indicatorLayout = new LinearLayout(this);
		indicatorLayout
				.setBackgroundColor(getResources().getColor(R.color.hdp_selected));
		indicatorLayout.setGravity(Gravity.CENTER);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();// 获得屏幕宽度
		// The indicator is one third of the screen wide, one segment per slide, and 5 pixels high.
		// On a 1080-pixel screen it is 360 pixels.
		indicatorWidth = screenWidth / 3;
		RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(
				indicatorWidth, 5);
		indicatorLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		selectLayout = (LinearLayout) findViewById(R.id.hdp_select_llayout);
		selectLayout.addView(indicatorLayout, indicatorLp);
		// listView comes from BaseCategoryPage. This call makes it start refreshing its list.
		listView.refresh();
	}
}
