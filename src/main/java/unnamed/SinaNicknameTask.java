/*
 * Saves the screen name already set on the Sina Weibo share screen into the com_weibo_sdk_android
 * preferences under name, then shows it in the username view. SinaWeiboRequestListener posts it
 * once the name is set.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToSinaWeibo;

final class SinaNicknameTask implements Runnable {
    final SinaWeiboRequestListener listener;

    SinaNicknameTask(SinaWeiboRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PrefsHelper helper = new PrefsHelper(this.listener.activity, "com_weibo_sdk_android");
        helper.putString("name", this.listener.activity.getScreenName());
        this.listener.activity.getUsernameView().setText(this.listener.activity.getScreenName());
    }
}
