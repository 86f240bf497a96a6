/*
 * Turns a tap on the category list into a DetailActivity for that article, passing the page's
 * category id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrono.healthof99.layout.BaseCategoryPage;
import com.telrono.healthof99.layout.DetailActivity;

import java.util.List;

/**
 * Opens the tapped article; the list's first two rows are XListView's header rows.
 */
public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final BaseCategoryPage page;

	public CategoryItemClickListener(BaseCategoryPage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List list = BaseCategoryPage.getPageState(page).getList();
		// Subtracting the two header rows maps list positions onto the article list. The bounds
		// check skips the headers and also the footer row that comes after the data. For example,
		// with 10 articles, positions 2 to 11 open articles 0 to 9, and position 12 (the footer)
		// is ignored.
		if (position - 2 >= 0 && position - 2 < list.size()) {
			Intent intent = new Intent(page.getApplicationContext(), DetailActivity.class);
			intent.putExtra("categoryid", BaseCategoryPage.getCategoryId(page));
			intent.putExtra("news", (ArticleItem) list.get(position - 2));
			page.startActivity(intent);
		}
	}
}
