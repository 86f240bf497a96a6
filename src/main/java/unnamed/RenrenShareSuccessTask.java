/*
 * On a finished Renren share, dismisses the sending dialog, shows a MessageDialog built without a
 * message argument, and closes the share screen.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToRenren;

final class RenrenShareSuccessTask implements Runnable {
    final RenrenShareListener listener;

    RenrenShareSuccessTask(RenrenShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ShareToRenren.getSendingDialog(this.listener.activity).dismiss();
        new MessageDialog(this.listener.activity);
        this.listener.activity.finish();
    }
}
