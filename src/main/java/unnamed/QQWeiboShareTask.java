/*
 * Publishes the share text and the news item's thumbnail to QQ Weibo, then reports to the screen's
 * result handler. The message has what 0 when the JSON reply has errcode 0, and what 1 for any
 * other reply or for any exception. The API client is released only after the result has been
 * sent.
 */
package unnamed;

import android.os.Message;

import com.telrono.healthof99.layout.ShareToQQweibo;

import org.json.JSONObject;

public final class QQWeiboShareTask implements Runnable {
	final ShareToQQweibo activity;
	private final QQWeiboClient api;
	private final String content;

	public QQWeiboShareTask(ShareToQQweibo activity, QQWeiboClient api, String content) {
		this.activity = activity;
		this.api = api;
		this.content = content;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;

		try {
			String contentStr = this.api.publish(ShareToQQweibo.getOauthSession(this.activity), "json", this.content,
					"127.0.0.1", ShareToQQweibo.getNewsItem(this.activity).getThumbnail());
			JSONObject obj = new JSONObject(contentStr);
			if (obj.getString("errcode").equals("0"))
				msg.what = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.activity.resultHandler.sendMessage(msg);
		this.api.release();
	}
}
