package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telrono.healthof99.control.ProgressWebView;

/**
 * Shows the page's load progress in the web view's bar and hides it when the page is done.
 */
public final class ProgressChromeClient extends WebChromeClient {
	final ProgressWebView webView;

	public ProgressChromeClient(ProgressWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		ProgressBar progressBar = ProgressWebView.getProgressBar(webView);
		// At 100 the page is loaded: the bar is hidden rather than left full.
		if (newProgress == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			// Shown again on every update, so a new load after a finished one brings the bar back.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
