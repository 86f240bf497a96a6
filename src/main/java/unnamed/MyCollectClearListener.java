/*
 * Dialog button listener that deletes the selected collected items through MyCollect; it does not
 * check which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrono.healthof99.layout.MyCollect;

public final class MyCollectClearListener implements DialogInterface.OnClickListener {

    final MyCollect collect;

    public MyCollectClearListener(MyCollect myCollect) {
        this.collect = myCollect;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyCollect.deleteSelectedCollect(this.collect);
    }
}
