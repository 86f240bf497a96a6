/*
 * Handles the headline cache-load result. Codes 0 and 1 both start the auto-slide timer with an
 * 8-second delay and period. Code 0 also parses the cached JSON. Every message, whatever its code,
 * ends with refreshNews.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.HeadlineNews;

import java.util.Timer;

public final class HeadlineTimerHandler extends Handler {
    final HeadlineNews news;

    public HeadlineTimerHandler(HeadlineNews headlineNews) {
        this.news = headlineNews;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                new Timer().schedule(HeadlineNews.getSlideTask(this.news), 8000, 8000);
                HeadlineNews.parseNews(this.news, message.obj.toString());
                break;
            case 1:
                new Timer().schedule(HeadlineNews.getSlideTask(this.news), 8000, 8000);
                break;
        }
        HeadlineNews.refreshNews(this.news);
    }
}
