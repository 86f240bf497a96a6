/*
 * Handles taps in the collection list. The first two positions are not articles, and the last
 * position loads more items.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.layout.MyCollect;

public final class MyCollectItemClickListener implements AdapterView.OnItemClickListener {

    final MyCollect collect;

    public MyCollectItemClickListener(MyCollect myCollect) {
        this.collect = myCollect;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are skipped; article rows start at 2, so position 2 maps to list index
        // 0.
        if (position - 2 >= 0) {
            // The final row, for example position 9 in a list of 10 rows, calls onLoadMore instead
            // of opening an article.
            if (parent.getCount() == position + 1) {
                this.collect.onLoadMore();
                return;
            }
            ArticleItem articleItem = (ArticleItem) MyCollect.getPageState(this.collect).getList().get(position - 2);

            Intent intent = new Intent(this.collect.getApplicationContext(), DetailActivity.class);
            // categoryid carries the item's order value, not a fixed category id.
            intent.putExtra("categoryid", articleItem.getOrder());
            intent.putExtra("news", articleItem);
            this.collect.startActivity(intent);
        }
    }
}
