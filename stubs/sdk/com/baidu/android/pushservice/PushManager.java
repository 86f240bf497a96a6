/*
 * Stand-in for Baidu's push service client. No push server can be had here: binding always
 * succeeds on this device, and the answer reaches the app's push receiver as the real service's
 * does, by a broadcast to this package.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public final class PushManager {

	private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent answer = answer(context, "method_bind");
		answer.putExtra("appid", apiKey);
		answer.putExtra("user_id", context.getPackageName());
		answer.putExtra("channel_id", context.getPackageName());
		context.sendBroadcast(answer);
	}

	public static void stopWork(Context context) {
		context.sendBroadcast(answer(context, "method_unbind"));
	}

	/** Location-based push needs nothing on this device. */
	public static void enableLbs(Context context) {
	}

	private static Intent answer(Context context, String method) {
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", method);
		intent.putExtra("error_code", 0);
		intent.putExtra("request_id", String.valueOf(System.currentTimeMillis()));
		return intent;
	}
}
