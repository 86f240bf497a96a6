package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrono.healthof99.control.XGallery;

/**
 * Hands the gallery its own image views and shows in each the picture at the same index of its
 * items.
 */
public final class GalleryAdapter extends BaseAdapter {
	private final XGallery gallery;

	public GalleryAdapter(XGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final int getCount() {
		return gallery.views.size();
	}

	@Override
	public final Object getItem(int position) {
		return gallery.views.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they are not stable when the views list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each position always gets the gallery's own view, so views are
		// never recycled across positions.
		ImageView view = (ImageView) gallery.views.get(position);
		// The gallery asks for its views on every layout: a picture already shown is not loaded
		// again.
		if (position < gallery.items.size() && !gallery.items.get(position).equals(view.getTag())) {
			ImageUtils.display((String) gallery.items.get(position), view);
		}
		return view;
	}
}
