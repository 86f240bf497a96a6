/*
 * Tests the four share screens reached from DetailActivity's share dialog. shareFromDetail opens
 * article 101, waits for its loading bar to hide, presses share, picks a target, checks that the
 * article URL travels in the intent, and builds the started screen from that intent; open builds a
 * screen directly from an ArticleItem instead. Sign-in follows the "weibo.account", "qq.account"
 * and "renren.account" system properties, where an empty value cancels it, and tearDown clears
 * them. Each test checks the last entry of a recording list: StatusSender.POSTED, QQAuth.SHARED,
 * QQWeiboClient.POSTED or ShareApi.SHARES.
 */
package com.telrono.healthof99.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.layout.ShareToQQweibo;
import com.telrono.healthof99.layout.ShareToQQzone;
import com.telrono.healthof99.layout.ShareToRenren;
import com.telrono.healthof99.layout.ShareToSinaWeibo;
import com.telrono.healthof99.testing.TestSupport;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ShareApi;
import unnamed.ArticleItem;
import unnamed.QQAuth;
import unnamed.QQWeiboClient;
import unnamed.QQWeiboShareTask;
import unnamed.StatusSender;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static final String TITLE = "春季养生从早睡早起开始";
	/**
	 * The address that loaded article 101 must carry into the share intent; open passes it
	 * directly.
	 */
	private static final String URL = "http://apps.health-api.example/article/101.html";
	private Context app;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.setUp();
	}

	@After
	public void tearDown() {
		// Cleared so that a cancelled or switched account does not carry into the next test.
		System.clearProperty("weibo.account");
		System.clearProperty("qq.account");
		System.clearProperty("renren.account");
	}

	/** Opens article 101, presses share and picks a target: the screen it starts, opened. */
	private <T extends Activity> T shareFromDetail(int target, Class<T> screen) throws Exception {
		ArticleItem news = new ArticleItem();
		news.setId(101);
		Intent intent = new Intent(app, DetailActivity.class).putExtra("news", news).putExtra("categoryid", 1);
		final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		// Share is pressed only after the progress bar hides, so the article and its URL have
		// loaded.
		TestSupport.waitFor(() -> detail.findViewById(R.id.commentpage_pbar_lly).getVisibility() == View.GONE);
		detail.findViewById(R.id.share_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(target).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(URL, ((ArticleItem) started.getSerializableExtra("news")).getUrl());
		// Robolectric records the started intent without launching anything, so the target class
		// is built here from that intent.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private static <T extends Activity> T open(Class<T> screen, String url) {
		ArticleItem news = new ArticleItem();
		news.setTitle(TITLE);
		news.setUrl(url);
		return Robolectric.buildActivity(screen, new Intent().putExtra("news", news)).setup().get();
	}

	private static void waitForName(final Activity screen, final String name) throws Exception {
		// Sign-in counts as done once the user name view shows the expected account name.
		TestSupport.waitFor(() -> name.equals(((TextView) screen.findViewById(R.id.username_tv)).getText().toString()));
	}

	private static void send(final Activity screen, String text) throws Exception {
		((EditText) screen.findViewById(R.id.share_send_input_editText)).setText(text);
		screen.findViewById(R.id.share_send_sendbtn).performClick();
		// && binds tighter than ||, so the wait ends when the screen finishes, or when a toast is
		// showing whose text does not start with "登陆".
		TestSupport.waitFor(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null
				&& !ShadowToast.getTextOfLatestToast().startsWith("登陆"));
	}

	@Test
	public void sinaWeiboSignsInAndPostsTheArticle() throws Exception {
		ShareToSinaWeibo screen = shareFromDetail(R.id.share_sina, ShareToSinaWeibo.class);
		waitForName(screen, "[weibo-user]");
		send(screen, "早睡早起");
		assertTrue(screen.isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		String posted = StatusSender.POSTED.get(StatusSender.POSTED.size() - 1);
		// The post is the user's comment, then "//", a fixed prefix and the title, with the URL
		// somewhere after.
		assertTrue(posted, posted.startsWith("早睡早起//分享示例资讯客户端:" + TITLE) && posted.contains(URL));
	}

	@Test
	public void qqZoneSignsInAndSharesTheArticle() throws Exception {
		ShareToQQzone screen = shareFromDetail(R.id.share_qqzone, ShareToQQzone.class);
		waitForName(screen, "[qq-user]");
		send(screen, "推荐");
		assertTrue(screen.isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		Bundle shared = QQAuth.SHARED.get(QQAuth.SHARED.size() - 1);
		assertEquals(TITLE, shared.getString("title"));
		assertEquals(URL, shared.getString("url"));
		assertEquals("推荐", shared.getString("comment"));
	}

	@Test
	public void qqWeiboSignsInAndPostsTheArticle() throws Exception {
		ShareToQQweibo screen = shareFromDetail(R.id.share_qqweibo, ShareToQQweibo.class);
		waitForName(screen, "[qq-user]");
		send(screen, "好文");
		assertTrue(screen.isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		String posted = QQWeiboClient.POSTED.get(QQWeiboClient.POSTED.size() - 1);
		assertTrue(posted, posted.startsWith("好文//分享示例资讯客户端:" + TITLE) && posted.contains(URL));
		// The post must also end with the article's picture address.
		assertTrue(posted.endsWith("http://apps.health-api.example/files/article_pic.png"));
	}

	@Test
	public void qqWeiboPostRefusedByTheServiceIsReportedAsFailed() throws Exception {
		ShareToQQweibo screen = open(ShareToQQweibo.class, URL);
		waitForName(screen, "[qq-user]");
		// The session that the screen signed in no longer holds when the post arrives.
		System.setProperty("qq.account", "other-user");
		new QQWeiboShareTask(screen, new QQWeiboClient(), "好文").run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void renrenSignsInAndSharesTheLinkThroughTheServer() throws Exception {
		ShareToRenren screen = shareFromDetail(R.id.share_renren, ShareToRenren.class);
		waitForName(screen, "renren-user]");
		send(screen, "值得一读");
		assertTrue(screen.isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> shared = ShareApi.SHARES.get(ShareApi.SHARES.size() - 1);
		assertEquals(URL, shared.get("url"));
		assertEquals("值得一读", shared.get("comment"));
		assertEquals("share.share", shared.get("method"));
	}

	@Test
	public void renrenShareOfAnUnknownLinkFailsAndStaysOpen() throws Exception {
		// Taken first, so the test can show that a failed share adds nothing to SHARES.
		int before = ShareApi.SHARES.size();
		ShareToRenren screen = open(ShareToRenren.class, "http://apps.health-api.example/article/none.html");
		waitForName(screen, "renren-user]");
		send(screen, "x");
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals(before, ShareApi.SHARES.size());
	}

	@Test
	public void cancelledSignInClosesOrRefusesToSend() throws Exception {
		// An empty account cancels sign-in: ShareToSinaWeibo finishes with a cancel toast,
		// ShareToRenren is already finishing after setup, and ShareToQQzone stays open until send,
		// then prompts, finishes and shares nothing.
		System.setProperty("weibo.account", "");
		final ShareToSinaWeibo sina = open(ShareToSinaWeibo.class, URL);
		TestSupport.waitFor(() -> sina.isFinishing());
		assertEquals("已取消认证", ShadowToast.getTextOfLatestToast());

		System.setProperty("renren.account", "");
		assertTrue(open(ShareToRenren.class, URL).isFinishing());

		System.setProperty("qq.account", "");
		int before = QQAuth.SHARED.size();
		ShareToQQzone qq = open(ShareToQQzone.class, URL);
		qq.findViewById(R.id.share_send_sendbtn).performClick();
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
		assertTrue(qq.isFinishing());
		assertEquals(before, QQAuth.SHARED.size());
	}

	@Test
	public void sinaUnbindAsksThenClearsTheTokenAndCloses() throws Exception {
		ShareToSinaWeibo screen = open(ShareToSinaWeibo.class, URL);
		waitForName(screen, "[weibo-user]");
		screen.findViewById(R.id.jiebang_tv).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认要解绑新浪微博账号 [weibo-user] ?", ((TextView) confirm.findViewById(R.id.msg_tv)).getText().toString());
		// Cancel keeps the screen open; confirming on the second try finishes it and empties
		// "token" in "com_weibo_sdk_android", where the default "x" tells a missing key apart from
		// an empty one.
		confirm.findViewById(R.id.cancel_btn).performClick();
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.jiebang_tv).performClick();
		confirm.findViewById(R.id.confirm_btn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("", app.getSharedPreferences("com_weibo_sdk_android", 0).getString("token", "x"));
	}
}
