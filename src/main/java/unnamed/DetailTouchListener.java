package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.telrono.healthof99.layout.DetailActivity;

/**
 * A touch on the error page shown when the article could not be fetched loads it again. The
 * touch goes on to the web view; the activity's gesture detector sees it through
 * dispatchTouchEvent.
 */
public final class DetailTouchListener implements View.OnTouchListener {
	final DetailActivity activity;

	public DetailTouchListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (DetailActivity.isReloadOnTouch(this.activity)) {
			// Cleared first so further touches during the reload do not start another one.
			DetailActivity.clearReloadOnTouch(this.activity);
			DetailActivity.initWebView(this.activity);
			DetailActivity.reloadNews(this.activity);
		}
		// Returning false lets the web view still handle the touch.
		return false;
	}
}
