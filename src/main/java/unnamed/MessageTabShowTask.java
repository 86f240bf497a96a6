/*
 * Deferred step that starts a pager page's activity in the local activity manager, using the page
 * index as a string for its id. It puts the activity's decor view into the pager's item list at
 * that index, tagged show, and tells the adapter the data changed.
 */
package unnamed;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;

import com.telrono.healthof99.layout.MessageActivity;

final class MessageTabShowTask implements Runnable {
    final MessageTabChangeListener owner;

    private final int index;
    // The intent prepared for this page when it was selected; a later selection prepares another.
    private final Intent intent;

    MessageTabShowTask(MessageTabChangeListener owner, int index) {
        this.owner = owner;
        this.index = index;
        this.intent = MessageActivity.getPageIntent(owner.activity);
    }

    @Override
    public final void run() {
        MessageActivity.viewPager.items.get(this.index);
        LocalActivityManager localActivityManager = this.owner.activity.getLocalActivityManager();
        View view = localActivityManager.startActivity(String.valueOf(this.index), this.intent).getDecorView();
        // The show tag stops the change listener from scheduling this page again.
        view.setTag(TabVisibility.show);
        MessageActivity.viewPager.items.set(this.index, view);
        MessageActivity.viewPager.adapter.notifyDataSetChanged();
    }
}
