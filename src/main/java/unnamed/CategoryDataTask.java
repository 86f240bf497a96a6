package unnamed;

import com.telrono.healthof99.layout.BaseCategoryPage;

/**
 * Reads the page's cached list ("cid" + category id) on a worker thread and tells the UI handler:
 * 0 when it was parsed, 1 when there is none.
 */
public final class CategoryDataTask implements Runnable {
	private final BaseCategoryPage page;
	private final InternalFileStore storage;

	public CategoryDataTask(BaseCategoryPage page, InternalFileStore storage) {
		this.page = page;
		this.storage = storage;
	}

	@Override
	public final void run() {
		try {
			// The file name is "cid" plus the category id. Id 7 gives "cid7".
			String content = storage.readFile("cid" + BaseCategoryPage.getCategoryId(page));
			JsonParser.parseArticles(content, BaseCategoryPage.getPageState(page), 0);
			page.uiHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			page.uiHandler.sendEmptyMessage(1);
		}
	}
}
