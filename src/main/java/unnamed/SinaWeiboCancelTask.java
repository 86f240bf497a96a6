package unnamed;

/**
 * Tells the user the Sina Weibo authorization was cancelled (已取消认证), then closes the share screen.
 */
final class SinaWeiboCancelTask implements Runnable {
    final SinaWeiboAuthListener listener;

    SinaWeiboCancelTask(SinaWeiboAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        new MessageDialog(this.listener.activity, "已取消认证");
        this.listener.activity.finish();
    }
}
