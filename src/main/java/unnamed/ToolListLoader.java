/*
 * Posts the signed request "&type=list" to apptoolv3.axd under the urlroot resource and reports
 * the outcome to the activity's handler. Success sends what 0 with the JSON text in obj; a null
 * reply or any exception sends what 2.
 */
package unnamed;

import android.os.Message;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.ToolsActivity;

import org.apache.http.ParseException;

public final class ToolListLoader implements Runnable {
	final ToolsActivity activity;

	public ToolListLoader(ToolsActivity toolsActivity) {
		this.activity = toolsActivity;
	}

	@Override
	public final void run() {
		String jsonString;
		Message message = new Message();
		try {
			// Uses the list signing pair from ApiSigner, listAppId and listAuthKey.
			jsonString = HttpUtil.postFormDecoded(activity.getResources().getString(R.string.urlroot) + "apptoolv3.axd",ApiSigner.buildListParams("&type=list"));
			if (jsonString == null) {
				message.what = 2;
			} else {
				message.obj = jsonString;
				message.what = 0;
			}
		} catch (ParseException e) {
			message.what = 2;
			e.printStackTrace();
		} catch (Exception e) {
			message.what = 2;
			e.printStackTrace();
		}
		activity.handler.sendMessage(message);
	}

}
