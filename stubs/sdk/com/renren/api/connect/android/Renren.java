/*
 * Stand-in for the Renren SDK's entry (no sign-in service here): it signs in the one local account
 * named by the system property "renren.account" (default "renren-user") and contacts nothing; an
 * empty account name stands for a sign-in the user cancels. The session is kept in the app's
 * preferences "renren_session".
 */
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.renren.api.connect.android.view.RenrenAuthListener;

public final class Renren {
	private final SharedPreferences session;

	/**
	 * apiKey, secret and appId are ignored here. The real SDK uses them to sign in.
	 */
	public Renren(String apiKey, String secret, String appId, Context context) {
		session = context.getSharedPreferences("renren_session", 0);
	}

	static String account() {
		return System.getProperty("renren.account", "renren-user");
	}

	static long uid(String account) {
		return account.hashCode() & 0x7fffffffL;
	}

	public void authorize(Activity activity, RenrenAuthListener listener) {
		String account = account();
		if (account.length() == 0) {
			listener.onCancelLogin();
			return;
		}
		String token = "local-" + uid(account);
		session.edit().putString("token", token).putLong("uid", uid(account))
				.putLong("expires", System.currentTimeMillis() + 2592000000L).commit();
		Bundle values = new Bundle();
		values.putString("access_token", token);
		listener.onComplete(values);
	}

	public boolean isSessionKeyValid() {
		return getAccessToken().length() > 0 && System.currentTimeMillis() < session.getLong("expires", 0);
	}

	public String getAccessToken() {
		return session.getString("token", "");
	}

	public long getCurrentUid() {
		return session.getLong("uid", 0);
	}
}
