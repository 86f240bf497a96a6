/*
 * Lists articles in two row layouts. Items with id -1 get a plain inflated layout, and the rest
 * get a title, a display-only rating bar, extra text and a thumbnail. Thumbnails load through
 * AsyncImageLoader, and NewsListImageCallback later sets the image only if the row still carries
 * that URL as its icon tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telrono.healthof99.R;

import java.util.List;

/**
 * 新闻列表适配器
 *
 */
public final class NewsListAdapter extends BaseAdapter {

	/**
	 * Null until setItems is called, so replaceItems needs setItems first.
	 */
	private List items;
	private LayoutInflater inflater;

	public NewsListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 用给定的新闻替换当前List的内容
	 * 
	 * @param listItems
	 */
	public final void replaceItems(List listItems) {
		// Empties and refills the list handed to setItems in place, so the caller's list changes
		// too.
		items.clear();
		items.addAll(listItems);
		notifyDataSetChanged();
	}

	public final void setItems(List items) {
		this.items = items;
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
	public final View getView(final int position, View convertView, final ViewGroup parent) {

		final ArticleItem appItem = (ArticleItem) this.items.get(position);

		final AppListViewHolder holder;
		if (appItem.getId() != -1) {
			// A recycled id -1 row has no tag, so it is inflated again rather than cast.
			if (convertView == null || convertView.getTag() == null) {
				holder = new AppListViewHolder();

				convertView = inflater.inflate(R.layout.baoguangtai_item, null);

				holder.ratingBar = ((RatingBar) convertView.findViewById(R.id.zhishubar));
				holder.harmText = ((TextView) convertView.findViewById(R.id.news_list_item_weihai_tv));

				holder.ratingBar.setClickable(false);
				holder.ratingBar.setEnabled(false);
				holder.ratingBar.setFocusable(false);
				holder.ratingBar.setFocusableInTouchMode(false);

				holder.icon = ((ImageView) convertView.findViewById(R.id.news_list_item_image));
				holder.title = ((TextView) convertView.findViewById(R.id.news_list_item_title));

				convertView.setTag(holder);
			} else {
				holder = (AppListViewHolder) convertView.getTag();
			}
			holder.title.setText(appItem.getTitle());
			// The URL stored as the tag lets the image callback skip rows that have since been
			// reused for another article.
			holder.icon.setTag(appItem.getThumbnail());

			if ((appItem.getThumbnail() != null) && (!appItem.getThumbnail().equals(""))) {
				String[] str = appItem.getThumbnail().split("/");
				// Guards empty splits: "/" splits to an empty array. A last segment of
				// defaultpic.gif in any case, such as a/b/DefaultPic.GIF, shows the placeholder.
				if ((str.length - 1 >= 0) && (!str[(str.length - 1)].equalsIgnoreCase("defaultpic.gif"))) {
					final AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
					final Drawable cachedImage = asyncImageLoader.loadDrawable(appItem.getThumbnail(), new NewsListImageCallback(this), holder);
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
			holder.ratingBar.setRating(appItem.getRating());
			holder.harmText.setText(appItem.getExtra());
		} else {
			convertView = inflater.inflate(R.layout.baoguangtai_myitem, null);
		}
		return convertView;
	}
}
