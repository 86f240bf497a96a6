package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrono.healthof99.layout.DetailActivity;
import com.telrono.healthof99.layout.ExposeActivity;
import com.telrono.healthof99.layout.ExposeAddActivity;

/**
 * The placeholder tile (id -1) opens the posting screen for a result; any other tile opens its post,
 * the user's own (id 0) from the local copy.
 */
public final class ExposeItemClickListener implements AdapterView.OnItemClickListener {
	final ExposeActivity activity;

	public ExposeItemClickListener(ExposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArticleItem item = (ArticleItem) parent.getItemAtPosition(position);
		// Id -1 marks the placeholder tile, which has no post to show.
		if (item.getId() == -1) {
			// 54123 is the request code; the activity's result handling must use the same number.
			activity.startActivityForResult(new Intent(activity, ExposeAddActivity.class), 54123);
			return;
		}
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("news", item);
		intent.putExtra("categoryid", 2);
		// Id 0 marks the user's own post; isuserbg makes DetailActivity use the local copy.
		if (item.getId() == 0) {
			intent.putExtra("isuserbg", true);
		}
		activity.startActivity(intent);
	}
}
