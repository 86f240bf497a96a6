/*
 * Routes the three Renren share outcomes to the share screen's handler, each as its own runnable
 * for network error, failure and completion. Dialogs are therefore dismissed and shown on that
 * handler's thread rather than the caller's.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToRenren;

public final class RenrenShareListener implements RenrenShareCallback {
    final ShareToRenren activity;

    public RenrenShareListener(ShareToRenren activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkError() {
        ShareToRenren.getHandler(this.activity).post(new RenrenNetErrorTask(this));
    }

    @Override
    public final void onShareFailed() {
        ShareToRenren.getHandler(this.activity).post(new RenrenShareFailTask(this));
    }

    @Override
    public final void onShareComplete() {
        ShareToRenren.getHandler(this.activity).post(new RenrenShareSuccessTask(this));
    }
}
