/*
 * Sets the loaded thumbnail only while the icon's tag still equals the loaded URL, so reused rows
 * keep their own image; a null drawable sets the placeholder.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.telrono.healthof99.R;

final class NewsNoStartImageCallback implements DrawableCallback {

	final NewsNoStartAdapter adapter;

	NewsNoStartImageCallback(NewsNoStartAdapter noStartAdapter) {
		adapter = noStartAdapter;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url, AppListViewHolder viewHolder) {
		if (url.equals(viewHolder.icon.getTag())) {
			if (drawable == null) {
				viewHolder.icon.setImageResource(R.drawable.no_image);
			} else {
				viewHolder.icon.setImageDrawable(drawable);
			}
		}
	}
}
