/*
 * Runnable whose run only constructs an HttpUtil instance and keeps no reference to it.
 */
package unnamed;

import com.telrono.healthof99.layout.MoreApp;

public final class MoreAppInitTask implements Runnable {
    
    final MoreApp app;

    public MoreAppInitTask(MoreApp moreApp) {
        this.app = moreApp;
    }

    @Override
    public final void run() {
        new HttpUtil();
    }
}
