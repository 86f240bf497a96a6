package unnamed;

/**
 * Reports that nothing was shared because the Weibo server failed, then closes the share screen.
 */
final class SinaWeiboUnsharedTask implements Runnable {
    final SinaWeiboShareListener listener;

    SinaWeiboUnsharedTask(SinaWeiboShareListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        new MessageDialog(this.listener.activity, "未分享，微博服务器异常");
        this.listener.activity.finish();
    }
}
