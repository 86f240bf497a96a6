package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog without a title: either a waiting dialog showing a text, or one of a layout.
 */
public final class CustomDialog extends Dialog {

	public CustomDialog(Context context, String message) {
		super(context);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(20, 20, 20, 20);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(20, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// Back cannot close this dialog, so whoever shows it must dismiss it.
		setCancelable(false);
	}

	/**
	 * Unlike the waiting dialog, this one stays cancelable.
	 */
	public CustomDialog(Context context, int layoutId) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
	}
}
