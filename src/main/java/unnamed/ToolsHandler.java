/*
 * Handles results of loading the tool list for ToolsActivity. Code 0 carries the data. On first
 * use it also creates the broadcast receiver for tool download updates, with the activity as
 * listener, and registers it. It then parses the data, or shows the no-data state if the data is
 * empty. Codes 2 and 3 both show the load-failure state.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.telrono.healthof99.layout.HealthToolBroadcast;
import com.telrono.healthof99.layout.ToolsActivity;

public final class ToolsHandler extends Handler {
	final ToolsActivity activity;
	
	public ToolsHandler(ToolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// The null check makes registration happen once, however often data arrives.
			if (this.activity.getBroadcast() == null) {
				this.activity.setBroadcast(new HealthToolBroadcast());
				this.activity.getBroadcast().setListener(activity);
				String action = "com.telrono.jiuzhenzhinan.broadcast.HealthToolBroadcast.ACTION";
				IntentFilter filter = new IntentFilter();
				filter.addAction(action);
				this.activity.registerReceiver(this.activity.getBroadcast(), filter);
			}
			// msg.obj must not be null, since toString is called on it directly.
			String data = msg.obj.toString();
			if(data !=null && !"".equals(data))
				this.activity.parseTools(data);
			else
				this.activity.getLoadLayout().setState(LoadState.NODATA, null);
			break;
		case 2:
			this.activity.getLoadLayout().setState(LoadState.LOAD_FAIL, null);
			break;
		case 3:
			this.activity.getLoadLayout().setState(LoadState.LOAD_FAIL, null);
			break;
		}
	}
}
