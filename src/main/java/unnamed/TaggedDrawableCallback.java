/*
 * Receives an image fetched by AsyncImageLoader.loadDrawableWithCallback, along with its URL and
 * the caller's tag object.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface TaggedDrawableCallback {
	public abstract void onDrawableLoaded(Drawable drawable, String url, Object tag);
}
