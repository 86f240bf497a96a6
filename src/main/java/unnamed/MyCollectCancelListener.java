/*
 * Dialog button listener that only dismisses the collection screen's delete dialog and does not
 * delete anything.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrono.healthof99.layout.MyCollect;

public final class MyCollectCancelListener implements DialogInterface.OnClickListener {
    final MyCollect collect;

    public MyCollectCancelListener(MyCollect myCollect) {
        this.collect = myCollect;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyCollect.getDeleteDialog(this.collect).dismiss();
    }
}
