/*
 * After Renren login succeeds, tells the user sharing is now possible, then builds the share
 * screen's views and attaches its listeners, in that order.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToRenren;

final class RenrenLoginSuccessTask implements Runnable {
	final RenrenAuthCallback listener;

	RenrenLoginSuccessTask(RenrenAuthCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		new MessageDialog(this.listener.activity, "登陆成功，你可以进行分享了");
		ShareToRenren.initViews(this.listener.activity);
		ShareToRenren.startListeners(this.listener.activity);
	}
}
