/*
 * Timer task that posts a what-2 message to the headline slide handler each time it fires. The
 * gallery then advances on the handler's thread, not on the timer thread.
 */
package unnamed;

import android.os.Message;

import com.telrono.healthof99.layout.HeadlineNews;

import java.util.TimerTask;

public final class HeadlineAutoScrollTask extends TimerTask {
    final HeadlineNews news;

    public HeadlineAutoScrollTask(HeadlineNews headlineNews) {
        this.news = headlineNews;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 2;
        HeadlineNews.getSlideHandler(this.news).sendMessage(message);
    }
}
