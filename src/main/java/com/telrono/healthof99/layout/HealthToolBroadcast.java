/*
 * Forwards broadcasts with one fixed action to the registered PositionListener as a progress
 * update made of the position and size extras.
 */
package com.telrono.healthof99.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PositionListener;

/***
 * 监听广播回传的位置消息
 */
public class HealthToolBroadcast extends BroadcastReceiver {
	
	private PositionListener listener;

	public final void setListener(PositionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.telrono.jiuzhenzhinan.broadcast.HealthToolBroadcast.ACTION")) {
			// If the extras are missing, position arrives as -1 and size as -2. With no listener
			// set, the broadcast is ignored.
			int position = intent.getIntExtra("position", -1);
			int progress = intent.getIntExtra("size", -2);
			if (listener != null) {
				listener.onProgressUpdate(position, progress);
			}
		}
	}
}
