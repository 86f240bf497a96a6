/*
 * Runs on the QQ zone screen's handler after a user info request succeeds. It shows the returned
 * nickname in brackets and saves it to the QQAuth preferences under name. A reply without a
 * nickname field stores and shows an empty string instead.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToQQzone;

import org.json.JSONException;
import org.json.JSONObject;

final class NicknameUpdateTask implements Runnable {
	private final JSONObject obj;
	final QQzoneUserInfoListener listener;
		
	NicknameUpdateTask(QQzoneUserInfoListener listener, JSONObject obj) {
		this.listener = listener;
		this.obj = obj;
	}
	
	@Override
	public void run() {				
		try {
			ShareToQQzone.setNickname(listener.activity, "[" + this.obj.getString("nickname") + "]");
		} catch (JSONException e) {
			ShareToQQzone.setNickname(listener.activity, "");
		}				
		ShareToQQzone.getNicknameView(listener.activity).setText(ShareToQQzone.getNickname(listener.activity));
		PrefsHelper helper = new PrefsHelper(listener.activity, "QQAuth");
		helper.putString("name", ShareToQQzone.getNickname(listener.activity));
	}
}
