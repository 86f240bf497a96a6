/*
 * Advances the headline gallery on what 2 from the auto-scroll timer, and skips the step while the
 * user is touching the gallery.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.HeadlineNews;

public final class HeadlineScrollHandler extends Handler {
    final HeadlineNews news;

    public HeadlineScrollHandler(HeadlineNews headlineNews) {
        this.news = headlineNews;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                if (!HeadlineNews.getGallery(this.news).touching) {
                    // The index starts from the gallery's current selection, so a manual swipe
                    // becomes the starting point of the next step.
                    HeadlineNews.setSlideIndex(this.news, HeadlineNews.getGallery(this.news).getSelectedItemPosition());
                    HeadlineNews.setSlideIndex(this.news, HeadlineNews.getSlideIndex(this.news) + 1);
                    // Wraps after three slides: from position 2 the next index is 3, which is
                    // reset to 0.
                    if (HeadlineNews.getSlideIndex(this.news) == 3) {
                        HeadlineNews.setSlideIndex(this.news, 0);
                    }
                    HeadlineNews.getGallery(this.news).setSelection(HeadlineNews.getSlideIndex(this.news));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
