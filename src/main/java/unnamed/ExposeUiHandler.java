package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.ExposeActivity;

/**
 * After the cached page is read (0: shown in the grid; 1: no cache), starts the refresh of page 1
 * from the server.
 */
public final class ExposeUiHandler extends Handler {
	final ExposeActivity activity;

	public ExposeUiHandler(ExposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			ExposeActivity.refreshAdapter(activity);
		}
		// Runs for both 0 and 1, so a missing or broken cache still starts the server load of page
		// 1.
		ExposeActivity.getRefreshView(activity).headerRefreshing();
	}
}
