package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class PublicImageTagCallback implements TaggedDrawableCallback {
    @Override
    public final void onDrawableLoaded(Drawable drawable, String url, Object imgView) {
        ImageView im = ((ImageView) imgView);
        Object urlfromview = im.getTag();
        // A view whose tag now holds another URL keeps its image; a null drawable is ignored.
        if (urlfromview.equals(url) && drawable != null) {
            im.setImageDrawable(drawable);
        }
    }
}
