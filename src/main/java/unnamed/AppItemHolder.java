package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the views of one tool in the tools grid.
 */
public final class AppItemHolder {
	/**
	 * Public fields with no checks. Each is null until set.
	 */
	public ImageView icon;
	public ProgressBar progressBar;
	public TextView name;
}
