/*
 * Background task that uploads the expose's images and reports to the activity's handler. It sends
 * what 0 when the upload response contains "isok", otherwise 1.
 */
package unnamed;

import android.os.Message;

import com.telrono.healthof99.layout.ExposeAddActivity;

public final class ExposeSubmitTask implements Runnable {
    final ExposeAddActivity activity;

    public ExposeSubmitTask(ExposeAddActivity exposeAddActivity) {
        this.activity = exposeAddActivity;
    }

    @Override
    public final void run() {
        Message message = ExposeAddActivity.getHandler(this.activity).obtainMessage();
        // Failure is the default, so both an exception and a response without "isok" send 1.
        message.what = 1;
        try {
            if (this.activity.uploadImages().contains("isok")) {
                message.what = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ExposeAddActivity.getHandler(this.activity).sendMessage(message);
    }
}
