/*
 * Sets a loaded drawable only while the ImageView's tag still equals its URL, so reused views keep
 * their current image.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageTagCallback implements TaggedDrawableCallback {
    @Override
    public final void onDrawableLoaded(Drawable drawable, String url, Object view) {
        if (((ImageView) view).getTag().equals(url) && drawable != null) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
