/*
 * Handles the Sina Weibo login result for the share screen. On completion it reads the token,
 * expiry and uid from the bundle and stores them on the screen. Only if the token is valid does it
 * save them to preferences, request user info and confirm the login. Cancel is posted to the
 * handler as SinaWeiboCancelTask, while errors show a dialog and close the screen directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.telrono.healthof99.layout.ShareToSinaWeibo;

public final class SinaWeiboAuthListener implements WeiboAuthListener {
    final ShareToSinaWeibo activity;

    public SinaWeiboAuthListener(ShareToSinaWeibo activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Bundle values) {
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        String userId = values.getString("uid");
        // Long.parseLong throws NumberFormatException if uid is missing or not numeric, which
        // happens before any token is stored.
        this.activity.setUid(Long.valueOf(Long.parseLong(userId)));
        this.activity.oauth = new WeiboToken(token, expires_in);

        if (this.activity.oauth.isValid()) {
            // store uid, token and expiry time for later sessions
            WeiboToken accessToken = this.activity.oauth;
            // Same preferences file that SinaNicknameTask later writes the screen name into.
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
            editor.putLong("uid", this.activity.getUid());
            editor.putString("token", accessToken.token);
            editor.putLong("expiresTime", accessToken.expiresTime);
            editor.commit();
            // User info is requested only after the token is saved; its reply goes to
            // SinaWeiboRequestListener.
            this.activity.refreshUserInfo();
            new MessageDialog(this.activity, "登陆成功，你可以进行分享了");
        }
    }

    @Override
    public final void onCancel() {
        this.activity.getHandler().post(new SinaWeiboCancelTask(this));
    }

    @Override
    public final void onError(WeiboDialogError e) {
        new MessageDialog(this.activity, "微博认证错误");
        this.activity.finish();
    }

    @Override
    public final void onWeiboException(ResultData e) {
        Log.i("99@@@ WeiboException exception : ", e.getMessage());
        new MessageDialog(this.activity, "微博认证异常");
        this.activity.finish();
    }
}
