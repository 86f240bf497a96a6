/*
 * Shows the QQ zone share outcome and then closes the screen. It shows 分享成功 (shared) when the
 * reply's ret is "0" and 分享失败 (failed) otherwise. A reply without ret shows no dialog but still
 * closes the screen.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareResultTask implements Runnable {
	private final JSONObject obj;
	final QQzoneShareListener listener;

	ShareResultTask(QQzoneShareListener listener, JSONObject obj) {
		this.listener = listener;
		this.obj = obj;
	}

	@Override
	public void run() {
		try {
			if (this.obj.getString("ret").equals("0"))
				new MessageDialog(listener.activity, "分享成功");
			else
				new MessageDialog(listener.activity, "分享失败");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.activity.finish();
	}
}
