/*
 * Applies an asynchronously loaded icon to its row, using the placeholder when the drawable is
 * null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.telrono.healthof99.R;

final class MoreAppImageLoadCallback implements DrawableCallback {
    final MoreAppAdapter adapter;

    MoreAppImageLoadCallback(MoreAppAdapter moreAppAdapter) {
        this.adapter = moreAppAdapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url, AppListViewHolder holder) {
        // The result is applied only if the icon view is still tagged with the same URL; a
        // mismatch means the row was recycled for another app, so the result is dropped.
        if (url.equals(holder.icon.getTag())) {
            if (drawable == null) {
                holder.icon.setImageResource(R.drawable.no_image);
            } else {
                holder.icon.setImageDrawable(drawable);
            }
        }
    }
}
