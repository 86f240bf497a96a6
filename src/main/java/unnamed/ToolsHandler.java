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
			if (ToolsActivity.getToolReceiver(this.activity) == null) {
				ToolsActivity.setToolReceiver(this.activity, new HealthToolBroadcast());
				ToolsActivity.getToolReceiver(this.activity).setListener(activity);
				String action = "com.telrono.jiuzhenzhinan.broadcast.HealthToolBroadcast.ACTION";
				IntentFilter filter = new IntentFilter();
				filter.addAction(action);
				this.activity.registerReceiver(ToolsActivity.getToolReceiver(this.activity), filter);
			}
			String data = msg.obj.toString();
			if(data !=null && !"".equals(data))
				ToolsActivity.showTools(this.activity, data);
			else
				ToolsActivity.getLoadingView(this.activity).setState(LoadState.NODATA, null);
			break;
		case 2:
			ToolsActivity.getLoadingView(this.activity).setState(LoadState.LOAD_FAIL, null);
			break;
		case 3:
			ToolsActivity.getLoadingView(this.activity).setState(LoadState.LOAD_FAIL, null);
			break;
		}
	}
}
