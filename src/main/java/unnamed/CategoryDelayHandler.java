package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.BaseCategoryPage;

/**
 * Ends a pull once PageLoadTask answers. A loaded first page (what = 0, arg1 = 0) becomes the
 * page's cache; every loaded page lets the page prepare its own data.
 */
public final class CategoryDelayHandler extends Handler {
	private final BaseCategoryPage page;

	public CategoryDelayHandler(BaseCategoryPage page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			// Only the first page (arg1 = 0) is written, so the cache always holds page one.
			if (message.arg1 == 0) {
				new InternalFileStore(page).writeFile("cid" + BaseCategoryPage.getCategoryId(page), (String) message.obj);
			}
			page.onPrepareData();
		}
		// Runs for every answer, including failures, so the pull always ends.
		BaseCategoryPage.finishRefresh(page);
	}
}
