/*
 * Receives an image fetched by AsyncImageLoader.loadDrawable, together with its URL and the view
 * holder the caller passed in.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	public abstract void onDrawableLoaded(Drawable drawable, String url, AppListViewHolder holder);
}
