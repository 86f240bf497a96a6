/*
 * Background task that parses the cached article list stored under cid2 into the activity's page
 * state as a replacing load (forPull 0). It then signals uiHandler with 0 on success, or with 1 on
 * any exception.
 */
package unnamed;

import com.telrono.healthof99.layout.ExposeActivity;

public final class ExposeCacheLoadTask implements Runnable {
    final ExposeActivity activity;

    public ExposeCacheLoadTask(ExposeActivity exposeActivity) {
        this.activity = exposeActivity;
    }

    @Override
    public final void run() {
        try {
            JsonParser.parseArticlesWithCache(ExposeActivity.getStorage(this.activity).readFile("cid2"),
                    ExposeActivity.getPageState(this.activity), 0, this.activity);
            this.activity.uiHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
