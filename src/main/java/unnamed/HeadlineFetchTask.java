/*
 * Background task that loads headline JSON through loadNewsJson and sends the result to
 * dataHandler. It sends what 0 with the JSON in obj, or what 2 when the result is null or an
 * exception is thrown.
 */
package unnamed;

import android.os.Message;

import com.telrono.healthof99.layout.HeadlineNews;

public final class HeadlineFetchTask implements Runnable {
    final HeadlineNews news;

    public HeadlineFetchTask(HeadlineNews headlineNews) {
        this.news = headlineNews;
    }

    @Override
    public final void run() {
        Message message = new Message();
        try {
            String json = this.news.loadNewsJson();
            if (json == null) {
                message.what = 2;
            } else {
                message.obj = json;
                message.what = 0;
                // The logged-in flag is cleared only after a non-null response.
                HeadlineNews.setLoggedIn(this.news, Boolean.valueOf(false));
            }
            this.news.dataHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 2;
            this.news.dataHandler.sendMessage(message);
        }
    }
}
