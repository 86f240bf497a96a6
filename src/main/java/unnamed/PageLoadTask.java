package unnamed;

import android.os.Message;

import com.telrono.healthof99.layout.BaseCategoryPage;

/**
 * Loads one page of the category's articles (m=arclist) and tells the delay handler: 0 with the
 * JSON in obj, 2 on failure; arg1 carries forPull (0 replaces the list, 1 appends to it).
 */
public final class PageLoadTask implements Runnable {
	private final BaseCategoryPage page;
	private final int forPull;
	private final int pageNumber;

	public PageLoadTask(BaseCategoryPage page, int forPull, int pageNumber) {
		this.page = page;
		this.forPull = forPull;
		this.pageNumber = pageNumber;
	}

	@Override
	public final void run() {
		Message message = new Message();
		// Set before the request, so the failure message carries forPull as well.
		message.arg1 = forPull;
		try {
			String content = HttpUtil.postForm("http://apps.healthnews.example/api/appserver_v_1.2.php",
					ApiSigner.buildParams("m=arclist&typeid=" + BaseCategoryPage.getCategoryId(page) + "&page=" + pageNumber));
			// Parsing is inside the try, so a parse error also ends as what 2 with no obj.
			JsonParser.parseArticles(content, BaseCategoryPage.getPageState(page), forPull);
			message.obj = content;
			message.what = 0;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 2;
		}
		page.delayHandler.sendMessage(message);
	}
}
