/*
 * Handles the share result. It dismisses the sending dialog and shows a success message for what 0
 * or a failure message for what 1. It finishes the share activity for every code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.ShareToQQweibo;

public final class ShareResultHandler extends Handler {
    final ShareToQQweibo shareActivity;

    public ShareResultHandler(ShareToQQweibo activity) {
        this.shareActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        ShareToQQweibo.getSendingDialog(this.shareActivity).dismiss();
        switch (message.what) {
            case 0:
                new MessageDialog(this.shareActivity, "分享成功");
                break;
            case 1:
                new MessageDialog(this.shareActivity, "分享失败");
                break;
        }
        this.shareActivity.finish();
    }
}
