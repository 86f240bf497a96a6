/*
 * Holds the views of one list row; AsyncImageLoader passes it unchanged to DrawableCallback so the
 * callback gets back the row it was loading for.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public final class AppListViewHolder {

    public ImageView icon;
    public ImageView thumbnail;
    public TextView  source;
    public TextView  date;
    public TextView  summary;
    public TextView  title;
    public RatingBar ratingBar;
    public TextView  harmText;

}
