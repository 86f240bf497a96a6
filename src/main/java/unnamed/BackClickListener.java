/*
 * Finishes the activity given at construction on every click of any view it is set on.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it belongs to.
 */
public final class BackClickListener implements View.OnClickListener {
	final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
