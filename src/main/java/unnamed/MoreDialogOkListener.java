/*
 * Dialog button listener that clears the More activity's cache; it does not check which button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrono.healthof99.layout.MoreActivity;

public final class MoreDialogOkListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    public MoreDialogOkListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MoreActivity.clearCache(this.activity);
    }
}
