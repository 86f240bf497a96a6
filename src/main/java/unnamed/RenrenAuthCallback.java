/*
 * Reacts to Renren login results. Cancelling either login or authorization closes the share screen
 * at once. Success and auth errors are posted to the screen's handler as RenrenLoginSuccessTask
 * and RenrenLoginErrorTask. Each shows a dialog, then either sets up the views or closes the
 * screen.
 */
package unnamed;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.telrono.healthof99.layout.ShareToRenren;

public final class RenrenAuthCallback implements
		RenrenAuthListener {
	final ShareToRenren activity;

	public RenrenAuthCallback(ShareToRenren activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelLogin() {
		this.activity.finish();
	}

	@Override
	public void onCancelAuth(Bundle values) {
		this.activity.finish();
	}

	@Override
	public void onComplete(Bundle values) {
		ShareToRenren.getHandler(this.activity).post(new RenrenLoginSuccessTask(this));
	}

	@Override
	public void onRenrenAuthError(RenrenAuthError error) {
		ShareToRenren.getHandler(this.activity).post(new RenrenLoginErrorTask(this, error));
	}
}
