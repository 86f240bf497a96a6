package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ExposeAddActivity;

/**
 * Handles the result of an exposé submission: 0 is success, 1 is a network error, other codes are
 * ignored.
 */
public final class ExposeAddHandler extends Handler {

    final ExposeAddActivity activity;

    public ExposeAddHandler(ExposeAddActivity exposeAddActivity) {
        this.activity = exposeAddActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // The progress dialog is closed before any branch, so it never stays up after a result
        // arrives.
        if (ExposeAddActivity.getProgressDialog(this.activity).isShowing()) {
            ExposeAddActivity.getProgressDialog(this.activity).dismiss();
        }
        switch (message.what) {
            case 0:
                new MessageDialog(this.activity, (int) R.string.msg_send_success);
                ExposeAddActivity.submitExpose(this.activity);
                // -1 is Activity.RESULT_OK, which tells the caller the submission went through.
                this.activity.setResult(-1);
                this.activity.finish();
                return;
            case 1:
                new MessageDialog(this.activity, (int) R.string.netConnectionError);
                return;
            default:
                return;
        }
    }
}
