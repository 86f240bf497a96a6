/*
 * About screen that shows the app version and closes through its back image, and also through the
 * rightward swipe it inherits from its base class.
 */
package com.telrono.healthof99.layout;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrono.healthof99.R;

import unnamed.BackClickListener;
import unnamed.UpdateChecker;

public class About extends BaseGestureActivity {
	private TextView versionName;
	private ImageView backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_main);
		this.versionName = (TextView) findViewById(R.id.startpage_page_ver);
		// Adds a V before the version name, so 1.2 is shown as V1.2.
		this.versionName.setText("V" + UpdateChecker.getVersionName(this));
		backBtn = (ImageView) findViewById(R.id.about_back);
		this.backBtn.setOnClickListener(new BackClickListener(this));
	}
}
