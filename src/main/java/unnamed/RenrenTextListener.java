/*
 * Receives a name and posts RenrenTextUpdateTask to the share screen's handler, so the nickname
 * view is set there.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToRenren;

public final class RenrenTextListener implements NameCallback {
    final ShareToRenren activity;

    public RenrenTextListener(ShareToRenren activity) {
        this.activity = activity;
    }

    @Override
    public final void onName(String name) {
        ShareToRenren.getHandler(this.activity).post(new RenrenTextUpdateTask(this, name));
    }
}
