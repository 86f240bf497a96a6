package unnamed;

import com.telrono.healthof99.layout.ShareToSinaWeibo;

/**
 * Turns the Sina Weibo share result into a runnable posted on the screen's handler:
 * SinaWeiboSuccessTask on completion, SinaWeiboUnsharedTask on error. The response body is not
 * read.
 */
public final class SinaWeiboShareListener implements ResultListener {
    final ShareToSinaWeibo activity;

    public SinaWeiboShareListener(ShareToSinaWeibo activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ResultData result) {
        this.activity.getHandler().post(new SinaWeiboUnsharedTask(this));
    }

    @Override
    public final void onComplete(String response) {
        this.activity.getHandler().post(new SinaWeiboSuccessTask(this));
    }
}
