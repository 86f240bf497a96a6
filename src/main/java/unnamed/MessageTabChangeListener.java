/*
 * Reacts to page changes in the message view pager. It prepares the intent for the selected page's
 * category and stores it on the activity, where MessageTabShowTask reads it when constructed. If
 * the page is still marked hidden, it schedules that page's activity to start 300 ms later. It
 * also checks the matching tab button.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.telrono.healthof99.layout.CommontCategoryPage;
import com.telrono.healthof99.layout.HeadlineNews;
import com.telrono.healthof99.layout.MessageActivity;

import java.io.Serializable;

public final class MessageTabChangeListener implements ViewPager.OnPageChangeListener {
    final MessageActivity activity;

    public MessageTabChangeListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    /**
     * The byte parameter is ignored, so this behaves like the one-argument constructor.
     */
    public MessageTabChangeListener(MessageActivity messageActivity, byte b) {
        this(messageActivity);
    }

    @Override
    public final void onPageSelected(final int position) {
        // The type-id map is keyed by page position. The headline category opens HeadlineNews; any
        // other category opens CommontCategoryPage with that id as categoryId.
        switch ((Integer) MessageActivity.getTypeIdMap(this.activity).get(position)) {
            case PageResult.HEADLINE_CATEGORY_ID:
                MessageActivity.setPageIntent(this.activity, new Intent(this.activity, HeadlineNews.class));
                break;
            default:
                MessageActivity.setPageIntent(this.activity, new Intent(this.activity, CommontCategoryPage.class));
                MessageActivity.getPageIntent(this.activity).putExtra("categoryId", (Serializable) MessageActivity.getTypeIdMap(this.activity).get(Integer.valueOf(position)));
                break;
        }
        View view = (View) MessageActivity.viewPager.items.get(position);
        // Pages already tagged show are not started again.
        if (view.getTag().equals(TabVisibility.hidden)) {
            MessageActivity.getHandler(this.activity).postDelayed(new MessageTabShowTask(this, position), 300);
        }
        ((RadioButton) MessageActivity.getTabButtons(this.activity).get(position)).setChecked(true);
    }

    /**
     * Scroll progress and scroll state are not used.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
