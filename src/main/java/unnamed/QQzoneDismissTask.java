/*
 * Shows the given message in a new dialog, then dismisses the screen's sending dialog, ending a QQ
 * zone share attempt.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToQQzone;

public final class QQzoneDismissTask implements Runnable {
	private final String message;
	final ShareToQQzone activity;

	public QQzoneDismissTask(ShareToQQzone activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		new MessageDialog(this.activity, this.message);
		ShareToQQzone.getSendingDialog(this.activity).dismiss();
	}
}
