/*
 * Shares an article to QQ weibo, using the sign-in and screen of the QQ zone share but a different
 * send step.
 */
package com.telrono.healthof99.layout;

import unnamed.ArticleItem;
import unnamed.QQAuth;
import unnamed.QQWeiboClient;
import unnamed.QQWeiboShareTask;
import unnamed.ShareResultHandler;

/**
 * Shares an article to QQ weibo: the QQ zone screen's sign-in, sent through QQWeiboShareTask.
 */
public class ShareToQQweibo extends ShareToQQzone {
	public final ShareResultHandler resultHandler = new ShareResultHandler(this);

	@Override
	String getShareName() {
		return "分享到腾讯微博";
	}

	@Override
	void send() {
		String content = inputEditText.getText() + "//分享示例资讯客户端:" + newsItem.getTitle() + ":"
				+ newsItem.getSummary() + "  " + newsItem.getUrl();
		new Thread(new QQWeiboShareTask(this, new QQWeiboClient(), content)).start();
	}

	public static QQAuth getOauthSession(ShareToQQweibo activity) {
		return activity.qqAuth;
	}

	public static ArticleItem getNewsItem(ShareToQQweibo activity) {
		return activity.newsItem;
	}
}
