package unnamed;

import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.telrono.healthof99.layout.DetailActivity;

/**
 * Shows the article page's ad slot when an ad is ready and hides it when none comes.
 */
public final class DetailAdListener implements AdViewListener {
	final DetailActivity activity;

	public DetailAdListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdReady(AdView adView) {
		// The slot becomes visible only once an ad is ready, so no empty space shows before that.
		DetailActivity.getAdContainer(this.activity).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAdFailed(String reason) {
		DetailActivity.getAdContainer(this.activity).setVisibility(View.GONE);
	}
}
