/*
 * Handles the result of an expose submission. It first closes the progress dialog if it is
 * showing. For what 0 it shows a success message, calls submitExpose, returns RESULT_OK and
 * finishes the activity. For what 1 it shows a network error and leaves the form open.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ExposeAddActivity;

public final class ExposeAddHandler extends Handler {

    final ExposeAddActivity activity;

    public ExposeAddHandler(ExposeAddActivity exposeAddActivity) {
        this.activity = exposeAddActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (ExposeAddActivity.getProgressDialog(this.activity).isShowing()) {
            ExposeAddActivity.getProgressDialog(this.activity).dismiss();
        }
        switch (message.what) {
            case 0:
                new MessageDialog(this.activity, R.string.msg_send_success);
                ExposeAddActivity.submitExpose(this.activity);
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                return;
            case 1:
                new MessageDialog(this.activity, R.string.netConnectionError);
                return;
            // Any other code only closes the progress dialog.
            default:
                return;
        }
    }
}
