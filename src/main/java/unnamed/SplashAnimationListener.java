package unnamed;

import android.content.Intent;
import android.view.animation.Animation;

import com.telrono.healthof99.layout.HomeActivity;
import com.telrono.healthof99.layout.StartPage;

/**
 * When the splash has faded in, opens the home screen and closes the start page.
 */
public final class SplashAnimationListener implements Animation.AnimationListener {
	final StartPage page;

	public SplashAnimationListener(StartPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs only when the animation ends, so the splash is shown in full first.
		page.startActivity(new Intent(page, HomeActivity.class));
		// Finishing the start page keeps Back from returning to the splash.
		page.finish();
	}
}
