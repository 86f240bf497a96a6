/*
 * Writes the received name into the Renren share screen's nickname view; RenrenTextListener runs
 * it through the screen's handler.
 */
package unnamed;

import com.telrono.healthof99.layout.ShareToRenren;

final class RenrenTextUpdateTask implements Runnable {
    private final String text;
    final RenrenTextListener listener;

    RenrenTextUpdateTask(RenrenTextListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        ShareToRenren.getNicknameView(this.listener.activity).setText(this.text);
    }
}
