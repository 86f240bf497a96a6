package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.telrono.healthof99.R;

/**
 * Shows a short message as soon as it is constructed.
 */
public final class MessageDialog {

	public MessageDialog(Context context, String message, byte duration) {
		// Toast needs a thread with a Looper, normally the UI thread.
		Toast.makeText(context, message, duration).show();
	}

	public MessageDialog(Context context, String message) {
		// LENGTH_SHORT and LENGTH_LONG are 0 and 1, so both fit in a byte.
		this(context, message, (byte) Toast.LENGTH_SHORT);
	}

	public MessageDialog(Context context, int resId) {
		this(context, context.getString(resId));
	}

	/** The message of a finished share. */
	public MessageDialog(Context context) {
		this(context, R.string.share_success);
	}
}
