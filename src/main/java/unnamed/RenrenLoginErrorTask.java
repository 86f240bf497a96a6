/*
 * Shows a login-failed dialog with the error code and description appended to the text, then
 * closes the Renren share screen.
 */
package unnamed;

import com.renren.api.connect.android.exception.RenrenAuthError;

final class RenrenLoginErrorTask implements Runnable {
	private final RenrenAuthError error;
	final RenrenAuthCallback listener;
	
	RenrenLoginErrorTask(RenrenAuthCallback listener, RenrenAuthError error) {
		this.listener = listener;
		this.error = error;
	}
	
	@Override
	public void run() {			
		new MessageDialog(listener.activity, "登陆失败，请重试." + this.error.getError() + this.error.getErrorDescription());
		listener.activity.finish();				
	}
}
