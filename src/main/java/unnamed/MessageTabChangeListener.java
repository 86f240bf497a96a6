package unnamed;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.telrono.healthof99.layout.CommontCategoryPage;
import com.telrono.healthof99.layout.HeadlineNews;
import com.telrono.healthof99.layout.MessageActivity;

import java.io.Serializable;

/**
 * When a page is selected, prepares the intent for that tab, shows the page later if it is still
 * hidden, and checks the matching radio button.
 */
public final class MessageTabChangeListener implements ViewPager.OnPageChangeListener {
    final MessageActivity activity;

    public MessageTabChangeListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public MessageTabChangeListener(MessageActivity messageActivity, byte b) {
        this(messageActivity);
    }

    @Override
    public final void onPageSelected(final int i) {
        // Type id 1 opens HeadlineNews; any other id opens the category page and carries the id as
        // "categoryId".
        switch ((Integer) MessageActivity.getTypeIdMap(this.activity).get(i)) {
            case 1:
                MessageActivity.setPageIntent(this.activity, new Intent(this.activity, HeadlineNews.class));
                break;
            default:
                MessageActivity.setPageIntent(this.activity, new Intent(this.activity, CommontCategoryPage.class));
                MessageActivity.getPageIntent(this.activity).putExtra("categoryId", (Serializable) MessageActivity.getTypeIdMap(this.activity).get(Integer.valueOf(i)));
                break;
        }
        View view = (View) MessageActivity.viewPager.items.get(i);
        // Hidden pages are filled after 300 ms, which keeps the swipe smooth; pages already shown
        // are not started again.
        if (view.getTag().equals(TabVisibility.hidden)) {
            MessageActivity.getHandler(this.activity).postDelayed(new MessageTabShowTask(this, i), 300);
        }
        ((RadioButton) MessageActivity.getTabButtons(this.activity).get(i)).setChecked(true);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
