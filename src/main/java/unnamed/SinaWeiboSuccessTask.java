package unnamed;

/**
 * Confirms a Sina Weibo share with 分享成功 (shared) and closes the share screen.
 */
final class SinaWeiboSuccessTask implements Runnable {
    final SinaWeiboShareListener listener;

    SinaWeiboSuccessTask(SinaWeiboShareListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        new MessageDialog(this.listener.activity, "分享成功");
        this.listener.activity.finish();
    }
}
