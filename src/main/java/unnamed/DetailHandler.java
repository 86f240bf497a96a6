package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telrono.healthof99.layout.DetailActivity;

/**
 * Builds the article page from the fetched json on the UI thread, or shows the error page, then
 * hides the loading overlay.
 */
public final class DetailHandler extends Handler {
	final DetailActivity activity;

	public DetailHandler(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Any exception while binding takes the error path.
		try {
			DetailActivity.bindNews(this.activity);
			// Only a page that failed to load stays marked for a reload on touch.
			DetailActivity.clearReloadOnTouch(this.activity);
			DetailActivity.markShareReady(this.activity);
		} catch (Exception e) {
			e.printStackTrace();
			DetailActivity.handleLoadError(this.activity);
		}
		// The overlay is hidden on both paths.
		DetailActivity.getLoadingLayout(this.activity).setVisibility(View.GONE);
	}
}
