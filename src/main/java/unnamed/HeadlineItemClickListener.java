/*
 * Opens DetailActivity for a tapped headline. It passes the headline category id as categoryid,
 * the item's id as cid and the ArticleItem itself as news.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.layout.HeadlineNews;

public final class HeadlineItemClickListener implements AdapterView.OnItemClickListener {
    final HeadlineNews news;

    public HeadlineItemClickListener(HeadlineNews headlineNews) {
        this.news = headlineNews;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on an empty list are ignored, so get(position) is never called on it.
        if (HeadlineNews.getNewsList(this.news).size() > 0) {
            Intent intent = new Intent(this.news.getApplicationContext(), DetailActivity.class);
            // position indexes the news list directly, with no header offset, so each row must sit
            // at the same index as its item in that list.
            ArticleItem articleItem = (ArticleItem) HeadlineNews.getNewsList(this.news).get(position);
            intent.putExtra("categoryid", PageResult.HEADLINE_CATEGORY_ID);
            intent.putExtra("cid", articleItem.getId());
            intent.putExtra("news", articleItem);
            this.news.startActivity(intent);
        }
    }
}
