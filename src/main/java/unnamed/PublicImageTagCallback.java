/*
 * Public counterpart of ImageTagCallback: it sets the drawable on the ImageView only while the
 * view's tag still equals the loaded URL and the drawable is not null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class PublicImageTagCallback implements TaggedDrawableCallback {
    @Override
    public final void onDrawableLoaded(Drawable drawable, String url, Object view) {
        ImageView imageView = ((ImageView) view);
        Object urlfromview = imageView.getTag();
        if (urlfromview.equals(url) && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
