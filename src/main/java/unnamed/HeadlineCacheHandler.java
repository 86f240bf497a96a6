/*
 * Handles freshly fetched headline JSON. For what 0 it writes the text to the internal file named
 * cid plus the headline category id, the same name the cache loader reads, and then parses it into
 * the page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.HeadlineNews;

public final class HeadlineCacheHandler extends Handler {
    final HeadlineNews news;

    public HeadlineCacheHandler(HeadlineNews headlineNews) {
        this.news = headlineNews;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                new InternalFileStore(this.news).writeFile("cid" + PageResult.HEADLINE_CATEGORY_ID, message.obj.toString());
                HeadlineNews.parseNews(this.news, message.obj.toString());
                return;
            // Other codes are ignored.
            default:
                return;
        }
    }
}
