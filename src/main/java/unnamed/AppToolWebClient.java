package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrono.healthof99.layout.AppToolWebActivity;

/**
 * Keeps the tool's links inside the web view and takes the title of each loaded page.
 */
public final class AppToolWebClient extends WebViewClient {
	final AppToolWebActivity activity;

	public AppToolWebClient(AppToolWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Read once the page has finished loading. The title can be null or empty for pages
		// without one.
		AppToolWebActivity.setPageTitle(activity, view.getTitle());
	}
}
