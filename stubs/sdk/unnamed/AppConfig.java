/*
 * Stand-in for the Sina Weibo SDK's sign-in entry (no sign-in service here): it signs in the one
 * local account named by the system property "weibo.account" (default "weibo-user") and contacts
 * nothing; an empty account name stands for a sign-in the user cancels.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class AppConfig {
	/** Read by ImageCompressor: compress to the larger size. */
	public static boolean highResolution;

	static String account() {
		return System.getProperty("weibo.account", "weibo-user");
	}

	static long uid(String account) {
		return account.hashCode() & 0x7fffffffL;
	}

	public static AppConfig create(String appKey, String redirectUrl) {
		return new AppConfig();
	}

	public void authorize(Activity activity, WeiboAuthListener listener) {
		String account = account();
		if (account.length() == 0) {
			listener.onCancel();
			return;
		}
		Bundle values = new Bundle();
		values.putString("access_token", "local-" + uid(account));
		values.putString("expires_in", "86400");
		values.putString("uid", String.valueOf(uid(account)));
		listener.onComplete(values);
	}
}
