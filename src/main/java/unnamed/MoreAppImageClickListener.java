/*
 * Click handler for a row's thumbnail. It reads the row position from the view's tag, asks MoreApp
 * to confirm downloading that app and then makes the view unclickable.
 */
package unnamed;

import android.view.View;

import com.telrono.healthof99.layout.MoreApp;

final class MoreAppImageClickListener implements View.OnClickListener {
    final MoreAppAdapter adapter;

    MoreAppImageClickListener(MoreAppAdapter moreAppAdapter) {
        this.adapter = moreAppAdapter;
    }

    @Override
    public final void onClick(View view) {
        MoreApp.showDownloadConfirm(this.adapter.app, ((Integer) view.getTag()).intValue());
        view.setClickable(false);
    }
}
