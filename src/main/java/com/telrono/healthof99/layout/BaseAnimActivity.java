/*
 * Activity base that slides each screen it starts in from the right, and slides this screen out to
 * the right when it finishes. Each transition override comes right after its super call, as
 * Android requires.
 */
package com.telrono.healthof99.layout;

import android.app.Activity;
import android.content.Intent;

import com.telrono.healthof99.R;

public class BaseAnimActivity extends Activity {
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
        overridePendingTransition(R.anim.news_page_in_from_right, R.anim.news_page_in_from_center);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.news_page_in_from_center, R.anim.news_page_out_to_right);
	}
}
