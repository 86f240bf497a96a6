/*
 * Stand-in for the Baidu ads SDK's banner view (com.baidu.mobads.AdView). An ad service can't be
 * had here: this view shows no ad and tells its listener that none came.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
		listener.onAdFailed("no ad");
	}
}
