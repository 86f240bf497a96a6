/*
 * Background task that reads the cached headline JSON from the internal file store and hands it to
 * the given handler. It sends what 0 with the text in obj, or what 1 if reading throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.HeadlineNews;

public final class HeadlineCacheLoadTask implements Runnable {
    private final InternalFileStore cache;
    private final Handler handler;
    final HeadlineNews news;

    public HeadlineCacheLoadTask(HeadlineNews headlineNews, InternalFileStore internalFileStore, Handler handler) {
        this.news = headlineNews;
        this.cache = internalFileStore;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = new Message();
        try {
            message.obj = this.cache.readFile("cid" + PageResult.HEADLINE_CATEGORY_ID);
            message.what = 0;
            this.handler.sendMessage(message);
        } catch (Exception e) {
            // On failure obj stays unset, so a receiver of code 1 has no text to use.
            message.what = 1;
            this.handler.sendMessage(message);
        }
    }
}
