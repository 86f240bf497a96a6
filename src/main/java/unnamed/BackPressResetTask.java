/*
 * Timer task that clears the home activity's back-press count when it fires.
 */
package unnamed;

import com.telrono.healthof99.layout.HomeActivity;

import java.util.TimerTask;

public final class BackPressResetTask extends TimerTask {
    final HomeActivity activity;

    public BackPressResetTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        // A count of exactly 2 is left as it is; any other value, such as 1, is reset.
        if (HomeActivity.getBackPressCount(this.activity) != 2) {
            HomeActivity.resetBackPressCount(this.activity);
        }
    }
}
