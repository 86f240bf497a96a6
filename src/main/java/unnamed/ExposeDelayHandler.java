package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.ExposeActivity;

/**
 * Takes ArcListFetchTask's answer: on 0 shows the parsed list and, for page 1 (arg1 0), caches its
 * JSON as "cid2"; on any answer ends the pull-to-refresh state.
 */
public final class ExposeDelayHandler extends Handler {
	final ExposeActivity activity;

	public ExposeDelayHandler(ExposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			ExposeActivity.refreshAdapter(activity);
			// arg1 0 means page 1 replaced the list, so only the first page is ever cached.
			if (message.arg1 == 0) {
				new InternalFileStore(activity).writeFile("cid2", message.obj.toString());
			}
		}
		// Runs for failures (what 2) too, so the refresh header is always ended.
		ExposeActivity.finishRefresh(activity);
	}
}
