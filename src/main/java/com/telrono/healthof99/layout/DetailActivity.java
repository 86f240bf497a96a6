/*
 * Article detail screen. It takes the article from a pending push payload or from Intent extras,
 * fetches its JSON on a background thread, and fills an HTML asset template that it shows in a web
 * view. It also has a banner ad, a share dialog and a favourites toggle stored in the mycollect
 * table. The handler and listener classes built here call back through the static accessors to
 * bind the JSON, show error pages and mark sharing ready. In user-background mode the article
 * comes from the local "mybg" file instead, and share and favourites are hidden.
 */
package com.telrono.healthof99.layout;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.telrono.healthof99.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArticleItem;
import unnamed.CollectDao;
import unnamed.DetailAdListener;
import unnamed.DetailHandler;
import unnamed.DetailTouchListener;
import unnamed.FileUtil;
import unnamed.InternalFileStore;
import unnamed.MessageDialog;
import unnamed.NewsFetchTask;
import unnamed.PushSettings;
import unnamed.ShareDialog;

@SuppressLint("HandlerLeak")
public class DetailActivity extends BaseGestureActivity implements View.OnClickListener {
	public Handler handler = new DetailHandler(DetailActivity.this);
	private ArticleItem news;
	private ImageButton btnBack;
	private ImageButton btnShare;
	private ShareDialog shareDialog;
	private WebView webView;
	/**
	 * Set while the web view shows content that a touch may reload. isReloadOnTouch reads it, and
	 * clearReloadOnTouch clears it.
	 */
	private boolean reloadOnTouch = false;
	private RelativeLayout loadingLayout;
	// 分享请求是否可用
	private boolean shareReady = false;
	private int topicId;
	private ImageView collectBtn;
	// 收藏数据库帮助对象
	private CollectDao collectDb;
	private String newsJson;
	/**
	 * True when the article comes from the local mybg file rather than from the network.
	 */
	private Boolean fromUserBg = false;
	private RelativeLayout adContainer;
	private String statsUrl;

	public static RelativeLayout getLoadingLayout(DetailActivity activity) {
		return activity.loadingLayout;
	}

	/**
	 * 保留日期部分
	 * 
	 * @param time
	 */
	private static String extractDate(String time) {
		// Keeps the text before the first space, so a date followed by a space and a time gives
		// just the date. A value with no space is returned whole.
		return time.split(" ")[0];
	}

	private void setupWebView() {
		String styleStr = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"application/vnd.wap.xhtml+xml;charset=utf-8\"/><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" /><style type=\"text/css\">p{ font-weight:100 !important; line-height:25px; font-family:'宋体'; font-size:18px;font-color:#606060} img {width:90%;}</style></head><body style=\"background-color:#faf6f8\"></body></html>"; // html代码
		// Shows an empty page with the article styles and background until the real content
		// replaces it.
		webView.loadDataWithBaseURL(null, styleStr, "text/html", "UTF_8", null);
		// 使用适合的缓存策略
		WebSettings settings = webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setOnTouchListener(new DetailTouchListener(this));
	}

	public static void setNewsJson(DetailActivity activity, String newsJson) {
		activity.newsJson = newsJson;
	}

	private void fetchNews() {
		loadingLayout.setVisibility(View.VISIBLE);
		// The loading layout is shown here. Other classes reach it through getLoadingLayout.
		new Thread(new NewsFetchTask(this)).start();
	}

	public static void bindNews(final DetailActivity activity) throws IOException, JSONException {
		activity.bindNews();
	}

	private void bindNews() throws IOException, JSONException {
		JSONObject json;
		// The two sources use different keys. The local file sets only the summary, while network
		// JSON also supplies the url and thumbnail from arcurl and litpic.
		if (fromUserBg) {
			InternalFileStore storage = new InternalFileStore(this);
			String userbg = storage.readFile("mybg");
			json = new JSONObject(userbg);
			news.setSummary(json.getString("summary"));
		} else {
			json = new JSONObject(newsJson);
			news.setSummary(json.getString("description"));
			news.setUrl(json.getString("arcurl"));
			news.setThumbnail(json.getString("litpic"));
		}
		String newsSource = json.getString("source");
		String publishDate = extractDate(json.getString("senddate"));
		String newsBody = json.getString("body");
		news.setTitle(json.getString("title"));
		String sourceLine = "来源: " + newsSource + "  " + extractDate(publishDate);
		String currentContent = FileUtil.readAsset("newsTemplet.html", this);
		// The flag is set before the template is filled. onCreate clears it again for local
		// content.
		reloadOnTouch = true;
		// Fills the template placeholders in turn. #top# gets the fixed value 60, and #body# takes
		// the raw HTML body.
		currentContent = currentContent.replace("#top#", "60");
		currentContent = currentContent.replace("#title#", news.getTitle());
		currentContent = currentContent.replace("#from#", sourceLine);
		currentContent = currentContent.replace("#body#", newsBody);
		webView.loadDataWithBaseURL(null, currentContent, "text/html", "UTF_8", null);
		// 读取收藏数据
		long count = collectDb.queryLong("select count(id) from mycollect where ctype=" + topicId + " and contentid=" + news.getId() + "");
		// A nonzero count of rows for this category and article id means the article is already a
		// favourite, so the icon changes to the collected state. The database is closed
		// afterwards.
		if (count > 0) {
			collectBtn.setImageResource(R.drawable.collected);
		}
		collectDb.closeDatabase();
	}

	public static void clearReloadOnTouch(DetailActivity activity) {
		activity.reloadOnTouch = false;
	}

	public static void markShareReady(DetailActivity activity) {
		activity.shareReady = true;
	}

	public static void handleLoadError(DetailActivity activity) {
		// A response that says the article was not found loads the 404 asset. No response at all
		// loads the error asset and lets a touch retry. Any other response changes nothing here.
		if (activity.newsJson != null) {
			if (activity.newsJson.contains("您要查看的文章未找到")) {
				activity.webView.loadUrl("file:///android_asset/web404.html");
			}
		} else {
			activity.reloadOnTouch = true;
			activity.webView.loadUrl("file:///android_asset/weberror.html");
		}
	}

	public static boolean isReloadOnTouch(DetailActivity activity) {
		return activity.reloadOnTouch;
	}

	public static void initWebView(DetailActivity activity) {
		activity.setupWebView();

	}

	public static void reloadNews(DetailActivity activity) {
		activity.fetchNews();
	}

	public static String getStatsUrl(DetailActivity activity) {
		return activity.statsUrl;
	}

	public static RelativeLayout getAdContainer(DetailActivity activity) {
		return activity.adContainer;
	}

	/**
	 * 返回时若当前页面是任务中唯一的页面，则打开MessageActivity
	 */
	@Override
	public void finish() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Reads the top running task. If its top and base activities have the same class name,
		// this screen is alone in the task, so MessageActivity is started before this screen
		// closes.
		ActivityManager.RunningTaskInfo taskInfo = manager.getRunningTasks(1).get(0);
		if (taskInfo.topActivity.getShortClassName().equals(taskInfo.baseActivity.getShortClassName())) {
			Intent intent = new Intent(this, MessageActivity.class);
			startActivity(intent);
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_back_btn:
			finish();
			break;
		case R.id.share_btn: {
			if (shareReady) {
				if (shareDialog == null) {
					shareDialog = new ShareDialog(this, news);
				}
				shareDialog.dialog.show();
			} else {
				new MessageDialog(this, "文章未加载");
			}
		}
			break;
		case R.id.comment_page_collect_btn: {
			if (!shareReady) {
				new MessageDialog(this, "文章未加载");
				return;
			}
			long count = collectDb.queryLong("select count(id) from mycollect where ctype=" + topicId + " and contentid=" + news.getId() + "");
			// This is a toggle. With no stored row, a row is inserted using SQLite's date() for
			// the day; otherwise the row is deleted.
			if (count == 0) {
				try {
					collectDb.database = collectDb.helper.getWritableDatabase();
					collectDb.database.execSQL("insert into mycollect (ctype,contentid,title,summary,arcurl,imgurl,cdate) values(?,?,?,?,?,?,date())",
							new Object[]{topicId, news.getId(), news.getTitle(), news.getSummary(), news.getUrl(), news.getThumbnail()});
					collectDb.database.close();
					collectBtn.setImageResource(R.drawable.collected);
					new MessageDialog(this, "已收藏");
				} catch (Exception e) {
					return;
				}
			} else {
				// 取消收藏
				try {
					collectDb.deleteFavorite(topicId, news.getId());
					collectBtn.setImageResource(R.drawable.collect_pressed);
				} catch (Exception e) {
				}
				// Whether or not the delete worked, the icon ends in the plain collect state and
				// the message is shown.
				collectBtn.setImageResource(R.drawable.collect);
				new MessageDialog(this, "已取消收藏");
			}
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A pending push payload comes first and is used up at once by setting it to empty, so
		// later openings fall back to the Intent.
		String pushData = PushSettings.pendingJson;
		PushSettings.pendingJson = "";
		try {
			if (!"".equals(pushData)) {
				Log.e("rk", pushData);
				JSONObject json = new JSONObject(pushData);
				news = new ArticleItem();
				news.setId(json.getInt("id"));
				topicId = json.getInt("typeid");
				// Query string that other classes read through getStatsUrl. For example, typeid 3
				// and id 42 give action=view&op=count&m=content&typeid=3&id=42.
				statsUrl = "action=view&op=count&m=content&typeid=" + topicId + "&id=" + news.getId();
			} else {
				Intent intent = getIntent();
				news = (ArticleItem) intent.getSerializableExtra("news");
				topicId = intent.getIntExtra("categoryid", 1);
				fromUserBg = intent.getBooleanExtra("isuserbg", false);
				statsUrl = "action=view&op=count&m=content&typeid=" + topicId + "&id=" + news.getId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.commentpage);

		adContainer = (RelativeLayout) findViewById(R.id.ad);
		AdView ad = new AdView(this);
		adContainer.addView(ad);
		ad.setListener(new DetailAdListener(this));
		webView = (WebView) findViewById(R.id.commentpage_webView);
		btnBack = (ImageButton) findViewById(R.id.content_back_btn);
		loadingLayout = (RelativeLayout) findViewById(R.id.commentpage_pbar_lly);
		collectBtn = (ImageView) findViewById(R.id.comment_page_collect_btn);
		btnShare = (ImageButton) findViewById(R.id.share_btn);
		collectDb = new CollectDao(this);
		setupWebView();
		btnBack.setOnClickListener(this);
		// Share and favourites stay inactive for the local file, because they need the url and
		// thumbnail that only the network JSON fills.
		if (!fromUserBg) {
			btnShare.setOnClickListener(this);
			collectBtn.setOnClickListener(this);
		}
		if (fromUserBg) {
			collectBtn.setVisibility(View.GONE);
			btnShare.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			try {
				bindNews();
				// bindNews sets reloadOnTouch, so it is cleared at once, because local content
				// needs no reload.
				this.reloadOnTouch = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			fetchNews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
