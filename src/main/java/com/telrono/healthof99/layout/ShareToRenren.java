/*
 * Shares the article from the "news" extra to Renren. With a valid session, onCreate fills the
 * share_send layout and wires its two buttons. Otherwise it starts authorization with a
 * RenrenAuthCallback and leaves both steps undone here. Pressing send shows the non-cancelable
 * waiting dialog and passes the access token, the article link and the typed comment to
 * RenrenShare.share.
 */
package com.telrono.healthof99.layout;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renren.api.connect.android.Renren;
import com.telrono.healthof99.R;

import unnamed.ArticleItem;
import unnamed.CustomDialog;
import unnamed.RenrenAuthCallback;
import unnamed.RenrenShare;
import unnamed.RenrenShareListener;
import unnamed.RenrenTextListener;

/**
 * Shares an article to Renren: signs in when the Renren session is not valid, then shares the link.
 */
public class ShareToRenren extends BaseGestureActivity implements View.OnClickListener {
	private static final String SECRET_KEY = "YOUR_RENREN_SECRET";
	private ArticleItem newsItem;
	private Renren renren;
	private RenrenShare renrenShare;
	private EditText inputEditText;
	private TextView usernameView;
	private CustomDialog sendingDialog;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_send);
		newsItem = (ArticleItem) getIntent().getSerializableExtra("news");
		handler = new Handler();
		sendingDialog = new CustomDialog(this, getResources().getString(R.string.sending));
		renren = new Renren("YOUR_RENREN_API_KEY", SECRET_KEY, "YOUR_RENREN_APP_ID", this);
		renrenShare = new RenrenShare(this);
		// initViews has to run before startListeners, because onClick reads inputEditText and only
		// initViews sets it.
		if (renren.isSessionKeyValid()) {
			initViews(this);
			startListeners(this);
		} else {
			renren.authorize(this, new RenrenAuthCallback(this));
		}
	}

	public static void initViews(ShareToRenren activity) {
		((TextView) activity.findViewById(R.id.share_name_tv)).setText("分享到人人网");
		((TextView) activity.findViewById(R.id.title)).setText(activity.newsItem.getTitle());
		activity.findViewById(R.id.jiebang_tv).setVisibility(View.GONE);
		activity.usernameView = (TextView) activity.findViewById(R.id.username_tv);
		activity.inputEditText = (EditText) activity.findViewById(R.id.share_send_input_editText);
		// usernameView is assigned just above, so it already exists when this name request is made
		// with a listener that receives this activity.
		activity.renrenShare.fetchUserName(activity.renren, new RenrenTextListener(activity));
	}

	public static void startListeners(ShareToRenren activity) {
		activity.findViewById(R.id.share_send_sendbtn).setOnClickListener(activity);
		activity.findViewById(R.id.share_send_backbbb).setOnClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_send_backbbb:
			finish();
			break;
		case R.id.share_send_sendbtn:
			// The dialog is shown first and stays up, since it cannot be cancelled. The comment is
			// read when the button is clicked, so it holds whatever the user has typed by then.
			sendingDialog.show();
			renrenShare.share(renren.getAccessToken(), newsItem.getUrl(), inputEditText.getText().toString(), SECRET_KEY,
					new RenrenShareListener(this));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the waiting dialog from outliving the destroyed activity.
		sendingDialog.dismiss();
	}

	/**
	 * These getters expose the handler, the waiting dialog and the name view to code outside this
	 * class.
	 */
	public static Handler getHandler(ShareToRenren activity) {
		return activity.handler;
	}

	public static CustomDialog getSendingDialog(ShareToRenren activity) {
		return activity.sendingDialog;
	}

	public static TextView getNicknameView(ShareToRenren activity) {
		return activity.usernameView;
	}
}
