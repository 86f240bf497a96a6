/*
 * Ends a Renren share that failed on the network: dismisses the sending dialog, then shows the
 * netConnectionError string resource.
 */
package unnamed;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ShareToRenren;

final class RenrenNetErrorTask implements Runnable {
    final RenrenShareListener listener;

    RenrenNetErrorTask(RenrenShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ShareToRenren.getSendingDialog(this.listener.activity).dismiss();
        new MessageDialog(this.listener.activity, R.string.netConnectionError);
    }
}
