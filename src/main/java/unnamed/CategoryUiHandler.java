package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.BaseCategoryPage;

/**
 * Shows the cached list once CategoryDataTask has parsed it (what = 0); with no cache (what = 1)
 * the list refreshes itself from the server, as a pull does.
 */
public final class CategoryUiHandler extends Handler {
	private final BaseCategoryPage page;

	public CategoryUiHandler(BaseCategoryPage page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			// The parsed list is already in the page state, and ending the refresh shows it.
			BaseCategoryPage.finishRefresh(page);
		} else if (message.what == 1) {
			// Shows the refreshing header and calls onRefresh, just as a pull does.
			page.listView.refresh();
		}
	}
}
