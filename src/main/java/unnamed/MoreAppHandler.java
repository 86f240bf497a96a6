package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telrono.healthof99.layout.MoreApp;

import java.util.List;

/**
 * Hides the loading view and then acts on the load result: 0 means data arrived (the new list in
 * obj), 1 means no apps, 2 means a network error.
 */
public final class MoreAppHandler extends Handler {
    
    final MoreApp app;

    public MoreAppHandler(MoreApp moreApp) {
        this.app = moreApp;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        MoreApp.getLoadingLayout(this.app).setVisibility(View.GONE);
        switch (message.what) {
            case 0:
                MoreApp.setApps(this.app, (List) message.obj);
                MoreApp.getAppAdapter(this.app).notifyDataSetChanged();
                // The pull-load state is updated only after the adapter has new data.
                MoreApp.updatePullLoad(this.app);
                MoreApp.stopListRefreshing(this.app);
                return;
            case 1:
                new MessageDialog(this.app, "暂无推荐应用");
                MoreApp.stopListRefreshing(this.app);
                return;
            case 2:
                MoreApp.stopListRefreshing(this.app);
                new MessageDialog(this.app, "网络异常");
                return;
            default:
                return;
        }
    }
}
