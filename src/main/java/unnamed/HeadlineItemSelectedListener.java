/*
 * Keeps the headline caption and page indicator in step with the gallery selection. When the news
 * list is not empty, it shows the selected item's title, animates the indicator from the stored
 * page to the new one and stores the new position.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.telrono.healthof99.layout.HeadlineNews;

public final class HeadlineItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final HeadlineNews news;

    public HeadlineItemSelectedListener(HeadlineNews headlineNews) {
        this.news = headlineNews;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An empty list leaves the title, the indicator and the stored page untouched.
        if (HeadlineNews.getNewsList(this.news).size() != 0) {
            HeadlineNews.getTitleView(this.news).setText(((ArticleItem) HeadlineNews.getNewsList(this.news).get(position)).getTitle());
            View indicatorLayout = HeadlineNews.getIndicatorLayout(this.news);
            // Slides the indicator from the previously stored page to page position; each step is one
            // indicator width. With width 40, going from 0 to 2 moves from x = 0 to x = 80.
            TranslateAnimation translateAnimation = new TranslateAnimation(HeadlineNews.getPageNumber(this.news) * HeadlineNews.getIndicatorWidth(this.news),
                    HeadlineNews.getIndicatorWidth(this.news) * position, 0.0f, 0.0f);
            translateAnimation.setDuration(100);
            // Fill-after keeps the indicator at its end position when the 100 ms animation ends,
            // instead of letting it snap back.
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillEnabled(true);
            indicatorLayout.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new EmptyAnimationListener());
            // The stored position becomes the start point of the next slide.
            HeadlineNews.setPageNumber(this.news, position);
        }
    }

    /**
     * A cleared selection changes nothing.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
