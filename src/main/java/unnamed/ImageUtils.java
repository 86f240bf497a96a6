/*
 * Shows a URL's image in an ImageView, using the loader's returned drawable if any and a
 * placeholder otherwise.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telrono.healthof99.R;

public final class ImageUtils {
    public static void display(String url, ImageView view) {
        if (url != null && view != null) {
            // Set before loading so ImageTagCallback can match the result to this view.
            view.setTag(url);
            // split drops trailing empty strings: "" yields one empty element and "//" yields
            // none, and both reach the placeholder.
            String[] arr = url.split("/");
            if (arr.length != 0) {
                if (!arr[arr.length - 1].equalsIgnoreCase("")) {
                    ImageTagCallback callback = new ImageTagCallback();
                    Drawable cache = new AsyncImageLoader()
                            .loadDrawableWithCallback(url, callback, view);
                    if (cache == null) {
                        view.setImageResource(R.drawable.no_image);
                    } else {
                        view.setImageDrawable(cache);
                    }
                    return;
                }
            }

            view.setImageResource(R.drawable.no_image);
        } else {
            return;
        }
    }
}
