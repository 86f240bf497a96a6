/*
 * Lets the user post an article, taken from the launching intent under "news", to Sina Weibo, and
 * lets them unbind the stored account. onCreate reads the token and expiry from the
 * "com_weibo_sdk_android" preferences. With a usable token it shows the stored screen name or
 * fetches it by uid; otherwise it starts authorization. onClick sends the status, closes the
 * screen, or runs the unbind dialog, whose buttons route back into onClick. The listener objects
 * are given this activity and can use its public getters, setters and token.
 */
package com.telrono.healthof99.layout;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrono.healthof99.R;

import unnamed.AppConfig;
import unnamed.ArticleItem;
import unnamed.CustomDialog;
import unnamed.MessageDialog;
import unnamed.PrefsHelper;
import unnamed.SinaWeiboAuthListener;
import unnamed.SinaWeiboRequestListener;
import unnamed.SinaWeiboShareListener;
import unnamed.StatusSender;
import unnamed.UserInfoFetcher;
import unnamed.WeiboToken;

public class ShareToSinaWeibo extends BaseGestureActivity implements View.OnClickListener {
	private ArticleItem newsItem;
	private Long uid;
	private String screenName = "";
	private ImageView backButton;
	private EditText inputEditText;
	private TextView sendButton;
	private TextView unbindView;
	private TextView titleView;
	private TextView usernameView;
	private TextView shareNameView;
	private CustomDialog loadingDialog;
	private Handler handler;

	/**
	 * The handler is created in onCreate, so this returns null before then.
	 */
	public Handler getHandler() {
		return this.handler;
	}


	/**
	 * Looks up the account for the current uid with the current token and hands the result to a
	 * SinaWeiboRequestListener bound to this activity.
	 */
	private void loadUserInfo() {
		UserInfoFetcher userFetcher = new UserInfoFetcher(oauth);
		userFetcher.fetch(uid, new SinaWeiboRequestListener(this));
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_btn:
			unbindDialog.dismiss();

			break;
		case R.id.confirm_btn:
			// Unbinding empties the token and name and sets the expiry to zero, so the next
			// onCreate fails the non-empty token check and authorizes again.
			SharedPreferences.Editor editor = getSharedPreferences("com_weibo_sdk_android", MODE_APPEND).edit();
			editor.putString("token", "");
			editor.putLong("expiresTime", 0);
			editor.putString("name", "");
			editor.commit();
			// createInstance must come before getInstance. Clearing every WebView cookie stops a
			// stored web login from being reused.
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			unbindDialog.dismiss();
			finish();

			break;
		case R.id.share_send_backbbb:
			finish();
			break;
		case R.id.share_send_sendbtn:
			// Without a valid token nothing is sent; the activity shows a notice and closes.
			if (!oauth.isValid()) {
				new MessageDialog(this, "请先登陆");
				finish();
				return;
			}
			loadingDialog.show();
			// The posted text is the user's input followed by the article title, summary and URL.
			// The "#" and the current millisecond time at the end make each text differ, so two
			// sends of the same article still carry different suffixes.
			String text = inputEditText.getText() + "//分享示例资讯客户端:"
					+ newsItem.getTitle() + ":" + newsItem.getSummary() + "@示例资讯" + "  "
					+ newsItem.getUrl() + "#" + System.currentTimeMillis();
			StatusSender statusSender = new StatusSender(oauth);
			statusSender.send(text, "0.0", "0.0", new SinaWeiboShareListener(this));

			break;
		case R.id.jiebang_tv:
			// The dialog is built once and then reused, and its message keeps the user name shown
			// at the moment it was built.
			if (unbindDialog == null) {
				unbindDialog = new CustomDialog(this, R.layout.confirm_view);
				Button confirmButton = (Button) unbindDialog.findViewById(R.id.confirm_btn);
				Button cancelButton = (Button) unbindDialog.findViewById(R.id.cancel_btn);
				confirmButton.setOnClickListener(this);
				cancelButton.setOnClickListener(this);
				((TextView) unbindDialog.findViewById(R.id.msg_tv)).setText("确认要解绑新浪微博账号 " + usernameView.getText() + " ?");
			}
			unbindDialog.show();
			break;
		}
	}

	private CustomDialog unbindDialog;

	private String redirectUrl = "http://www.sina.com";
	public String appKey = "YOUR_WEIBO_APP_KEY";
	private AppConfig ssoAuth;
	public WeiboToken oauth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_send);
		this.newsItem = (ArticleItem) getIntent().getSerializableExtra("news");
		handler = new Handler();
		loadingDialog = new CustomDialog(this, this.getResources().getString(R.string.sending));

		shareNameView = (TextView) findViewById(R.id.share_name_tv);
		shareNameView.setText("分享到新浪微博");
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(newsItem.getTitle());
		usernameView = (TextView) findViewById(R.id.username_tv);
		unbindView = (TextView) findViewById(R.id.jiebang_tv);
		sendButton = (TextView) findViewById(R.id.share_send_sendbtn);
		backButton = (ImageView) findViewById(R.id.share_send_backbbb);
		inputEditText = (EditText) findViewById(R.id.share_send_input_editText);
		sendButton.setOnClickListener(ShareToSinaWeibo.this);
		backButton.setOnClickListener(ShareToSinaWeibo.this);
		unbindView.setOnClickListener(ShareToSinaWeibo.this);
		oauth = new WeiboToken();
		SharedPreferences prefs = getSharedPreferences("com_weibo_sdk_android", MODE_APPEND);
		oauth.token = prefs.getString("token", "");
		oauth.expiresTime = prefs.getLong("expiresTime", 0);
		// An empty token, as left by unbinding, leads to authorization whatever isValid returns.
		if (oauth.isValid() && (!oauth.token.equals(""))) {
			this.screenName = new PrefsHelper(this, "com_weibo_sdk_android").getString("name");
			// An empty stored name starts a fetch by the stored uid, and the name view is left
			// unset here.
			if (this.screenName.equals("")) {
				uid = new PrefsHelper(this, "com_weibo_sdk_android").getLong("uid");
				loadUserInfo();
			} else {
				usernameView.setText(screenName);
			}
		} else {
			// The authorization result goes to a SinaWeiboAuthListener bound to this activity.
			ssoAuth = AppConfig.create(appKey, redirectUrl);
			ssoAuth.authorize(this, new SinaWeiboAuthListener(this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the loading dialog from leaking its window when the activity ends
		// during a send.
		loadingDialog.dismiss();

	}

	public String getScreenName() {
		return screenName;
	}

	public TextView getUsernameView() {
		return usernameView;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	/**
	 * Repeats the fetch with the uid set at call time, so setUid has to come first.
	 */
	public void refreshUserInfo() {
		loadUserInfo();
	}


	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public Long getUid() {
		return uid;
	}
}
