/*
 * Reads the article from the "news" extra, puts the stored QQ token into a QQAuth, and then shows
 * the stored account name, fetches it, or starts a sign-in. The send button shows the waiting
 * dialog and calls send, which a subclass can replace to post somewhere else while keeping this
 * sign-in. The public static helpers let code outside this class save a token, refresh the user
 * info, post a message, and read or set the fields. postError goes through a Handler created in
 * onCreate.
 */
package com.telrono.healthof99.layout;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrono.healthof99.R;

import org.json.JSONObject;

import unnamed.ArticleItem;
import unnamed.CustomDialog;
import unnamed.MessageDialog;
import unnamed.PrefsHelper;
import unnamed.QQAuth;
import unnamed.QQzoneAuthListener;
import unnamed.QQzoneDismissTask;
import unnamed.QQzoneShareListener;
import unnamed.QQzoneUserInfoListener;

/**
 * Shares an article to QQ zone; the QQ sign-in and account name are kept in the preferences "QQAuth".
 */
public class ShareToQQzone extends BaseGestureActivity implements View.OnClickListener {
	ArticleItem newsItem;
	QQAuth qqAuth;
	EditText inputEditText;
	CustomDialog sendingDialog;
	private String nickname = "";
	private TextView usernameView;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_send);
		newsItem = (ArticleItem) getIntent().getSerializableExtra("news");
		handler = new Handler();
		sendingDialog = new CustomDialog(this, getResources().getString(R.string.sending));
		((TextView) findViewById(R.id.share_name_tv)).setText(getShareName());
		((TextView) findViewById(R.id.title)).setText(newsItem.getTitle());
		usernameView = (TextView) findViewById(R.id.username_tv);
		findViewById(R.id.jiebang_tv).setVisibility(View.GONE);
		inputEditText = (EditText) findViewById(R.id.share_send_input_editText);
		findViewById(R.id.share_send_sendbtn).setOnClickListener(this);
		findViewById(R.id.share_send_backbbb).setOnClickListener(this);
		PrefsHelper prefs = new PrefsHelper(this, "QQAuth");
		qqAuth = new QQAuth();
		qqAuth.setAccessToken(prefs.getString("token"), prefs.getLong("expiresTime"));
		// A stored token that is still valid skips the sign-in. An empty stored name, which
		// saveToken leaves behind, means the account name is fetched again.
		if (qqAuth.isSessionValid()) {
			nickname = prefs.getString("name");
			if (nickname.equals("")) {
				refreshUserInfo(this);
			} else {
				usernameView.setText(nickname);
			}
		} else {
			// With no valid session, the sign-in asks for the get_user_info and add_share scopes,
			// and its listener receives this activity.
			qqAuth.login(this, "get_user_info,add_share", new QQzoneAuthListener(this));
		}
	}

	String getShareName() {
		return "分享到QQ空间";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_send_backbbb:
			finish();
			break;
		case R.id.share_send_sendbtn:
			// With no valid session, the screen shows a message and closes instead of sending.
			if (!qqAuth.isSessionValid()) {
				new MessageDialog(this, "请先登陆");
				finish();
				return;
			}
			// The waiting dialog is shown before send, so it is up while the share runs. It was
			// built as not cancelable, so it stays until it is dismissed.
			sendingDialog.show();
			send();
			break;
		}
	}

	void send() {
		Bundle params = new Bundle();
		params.putString("title", newsItem.getTitle());
		params.putString("url", newsItem.getUrl());
		params.putString("summary", newsItem.getSummary());
		params.putString("comment", inputEditText.getText().toString());
		params.putString("images", newsItem.getThumbnail());
		qqAuth.addShare(params, new QQzoneShareListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the waiting dialog from outliving the activity when it is
		// destroyed while a share is still running.
		sendingDialog.dismiss();
	}

	public static void saveToken(ShareToQQzone activity, JSONObject obj) {
		// expires_in is in seconds and the stored time is in milliseconds. For example, expires_in
		// 3600 at a now of 1,000,000 gives 4,600,000. A missing expires_in reads as 0, so the
		// expiry time equals now.
		long expiresTime = System.currentTimeMillis() + obj.optLong("expires_in") * 1000;
		PrefsHelper prefs = new PrefsHelper(activity, "QQAuth");
		prefs.putString("token", obj.optString("access_token"));
		prefs.putLong("expiresTime", expiresTime);
		// The name is cleared so that the next start with this token fetches it again through
		// refreshUserInfo.
		prefs.putString("name", "");
		activity.qqAuth.setAccessToken(obj.optString("access_token"), expiresTime);
	}

	public static void refreshUserInfo(ShareToQQzone activity) {
		activity.qqAuth.getUserInfo(new QQzoneUserInfoListener(activity));
	}

	/** Shows a message about the share and closes the sending dialog. */
	public static void postError(ShareToQQzone activity, String message) {
		// The handler was created in onCreate on the UI thread, so the task runs there even when
		// this is called from another thread.
		activity.handler.post(new QQzoneDismissTask(activity, message));
	}

	public static Handler getHandler(ShareToQQzone activity) {
		return activity.handler;
	}

	public static CustomDialog getSendingDialog(ShareToQQzone activity) {
		return activity.sendingDialog;
	}

	public static TextView getNicknameView(ShareToQQzone activity) {
		return activity.usernameView;
	}

	public static String getNickname(ShareToQQzone activity) {
		return activity.nickname;
	}

	public static void setNickname(ShareToQQzone activity, String nickname) {
		activity.nickname = nickname;
	}
}
