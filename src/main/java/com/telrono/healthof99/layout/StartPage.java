/*
 * Fades in the splash image and starts Baidu push only when the "ts" setting is on. It starts the
 * Appinfo service on every launch. SplashAnimationListener decides what happens after the fade.
 */
package com.telrono.healthof99.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.telrono.healthof99.R;
import com.telrono.healthof99.news.service.Appinfo;

import unnamed.PrefsHelper;
import unnamed.SplashAnimationListener;

public class StartPage extends BaseAnimActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.startpage);
		// Alpha goes from 0.1 to fully opaque over 1000 ms.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(1000);
		alphaAnimation.setAnimationListener(animationListener);
		ImageView view = (ImageView) findViewById(R.id.splash);
		view.startAnimation(alphaAnimation);
		PrefsHelper settings = new PrefsHelper(this, "setting");
		boolean pushEnabled = settings.getBoolean("ts");
		if (pushEnabled) {
			PushManager.startWork(this, 0,
					getResources().getString(R.string.key));
			PushManager.enableLbs(this);
		}
		startService(new Intent(this, Appinfo.class));
	}

	/**
	 * Field initializers run during construction, so the listener already exists when onCreate
	 * hands it to the animation.
	 */
	Animation.AnimationListener animationListener = new SplashAnimationListener(this);
}
