/*
 * Receives the Sina Weibo user info reply and stores the name field on the screen, wrapped in
 * brackets. If the reply is not JSON or lacks the field, it stores an empty string.
 * SinaNicknameTask is then posted to save and show the name. Errors are only logged.
 */
package unnamed;

import android.util.Log;

import com.telrono.healthof99.layout.ShareToSinaWeibo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SinaWeiboRequestListener implements ResultListener {
    final ShareToSinaWeibo activity;

    public SinaWeiboRequestListener(ShareToSinaWeibo activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResultData resultData) {
        Log.i("WeiboException-------------------", resultData.toString());
    }

    @Override
    public void onComplete(String result) {
        Log.i("successs-------------------", result);			
        try {
            JSONObject jobj = new JSONObject(result);				
            this.activity.setScreenName("[" + jobj.getString("name") + "]");
        } catch (JSONException e) {
            this.activity.setScreenName("");
        }
        this.activity.getHandler().post(new SinaNicknameTask(this));
    }
}
