/*
 * Runnable that only calls ExposeActivity.initStorageAndLoad for its activity, so that work runs
 * on whichever thread executes it.
 */
package unnamed;

import com.telrono.healthof99.layout.ExposeActivity;

public final class ExposeLoadTask implements Runnable {
    final ExposeActivity activity;

    public ExposeLoadTask(ExposeActivity exposeActivity) {
        this.activity = exposeActivity;
    }

    @Override
    public final void run() {
        ExposeActivity.initStorageAndLoad(this.activity);
    }
}
