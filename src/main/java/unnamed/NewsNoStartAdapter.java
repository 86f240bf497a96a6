/*
 * Shows articles with title, summary and thumbnail in one layout, reusing rows through
 * AppListViewHolder tags. Items whose order equals PageResult.STATE_MINUS_2 get a combined title.
 * Thumbnails load through AsyncImageLoader, with NewsNoStartImageCallback setting the image only
 * if the row still shows that URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrono.healthof99.R;

import java.util.List;

public final class NewsNoStartAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;

	public NewsNoStartAdapter(Context context, List newItems) {
		inflater = LayoutInflater.from(context);
		// Keeps the given list itself, so replaceItems clears and refills the caller's list.
		items = newItems;
	}

	public final void replaceItems(List listItems) {
		items.clear();
		items.addAll(listItems);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ArticleItem appItem = (ArticleItem) this.items.get(position);

		int isViewItemCount = appItem.getOrder();
		AppListViewHolder holder;
		if (convertView == null) {
			// 如果convertView为空将其初始化，并将ViewHolder实例化并传入
			holder = new AppListViewHolder();
			// No date view is looked up here, so the date text below is set only when holder.date
			// is not null.
			holder.date = null;

			convertView = inflater.inflate(R.layout.news_list_item_no_start, null);

			holder.icon = ((ImageView) convertView.findViewById(R.id.news_list_item_image));
			holder.title = ((TextView) convertView.findViewById(R.id.news_list_item_title));
			holder.summary = ((TextView) convertView.findViewById(R.id.news_list_item_summary));

			convertView.setTag(holder);
		} else {
			// 通过ViewHolder取得之前存入的控件
			holder = (AppListViewHolder) convertView.getTag();
		}
		// The title becomes url, the character 和, thumbnail and title joined. For url u, thumbnail
		// t and title T it shows u和tT.
		if (isViewItemCount == PageResult.STATE_MINUS_2) {
			holder.title.setText(appItem.getUrl() + "和" + appItem.getThumbnail() + appItem.getTitle());
		} else {
			holder.title.setText(appItem.getTitle());
		}

		holder.summary.setText(appItem.getSummary());
		if (holder.date != null) {
			holder.date.setText(appItem.getSendDate());
		}

		// The icon lookup gives null if the layout lacks that view, and then the thumbnail is
		// skipped.
		if (holder.icon != null) {
			holder.icon.setTag(appItem.getThumbnail());
			if ((appItem.getThumbnail() != null) && (!appItem.getThumbnail().equals(""))) {
				String[] str = appItem.getThumbnail().split("/");
				// "/" splits to an empty array, which the length check catches. A last segment of
				// defaultpic.gif in any case shows the placeholder instead of loading.
				if ((str.length - 1 >= 0) && (!str[(str.length - 1)].equalsIgnoreCase("defaultpic.gif"))) {
					final AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
					final Drawable cachedImage = asyncImageLoader.loadDrawable(appItem.getThumbnail(), new NewsNoStartImageCallback(this), holder);
					if (cachedImage == null) {
						holder.icon.setImageResource(R.drawable.no_image);
					} else {
						holder.icon.setImageDrawable(cachedImage);
					}
				} else {
					holder.icon.setImageResource(R.drawable.no_image);
				}
			} else {
				holder.icon.setImageResource(R.drawable.no_image);
			}
		}
		return convertView;
	}
}
