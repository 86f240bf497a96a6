/*
 * Ends a Renren share the service rejected: dismisses the sending dialog, then shows the
 * share_fail string resource.
 */
package unnamed;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ShareToRenren;

final class RenrenShareFailTask implements Runnable {
    final RenrenShareListener listener;

    RenrenShareFailTask(RenrenShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ShareToRenren.getSendingDialog(this.listener.activity).dismiss();
        new MessageDialog(this.listener.activity, R.string.share_fail);
    }
}
