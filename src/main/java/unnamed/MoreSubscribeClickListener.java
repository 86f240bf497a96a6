/*
 * Toggles the subscription to one of three categories when its image is clicked. The state is kept
 * as a CategoryEntry in the image's tag, and the image switches between its subscribed and
 * unsubscribed drawables. The activity then saves all subscriptions. The three cases differ only
 * in which image, category id and drawables they use.
 */
package unnamed;

import android.view.View;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.MoreActivity;

public final class MoreSubscribeClickListener implements View.OnClickListener {

    final MoreActivity activity;

    public MoreSubscribeClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public final void onClick(View view) {
        // subscribed holds the new state; it becomes false only when the current entry is subscribed.
        boolean subscribed = true;
        CategoryEntry entry;
        switch (view.getId()) {
            // An image with no tag yet counts as subscribed, so its first click unsubscribes: the
            // new entry starts enabled and is then set to false.
            case R.id.shenxin_img:
                entry = (CategoryEntry) MoreActivity.getShenxinImage(this.activity).getTag();
                if (entry == null) {
                    entry = new CategoryEntry();
                    entry.typeId = PageResult.CATEGORY_SHENXIN;
                    entry.enabled = Boolean.valueOf(true);
                }
                // An enabled entry turns subscribed to false, while a disabled one leaves it true,
                // so each click inverts the state.
                if (entry.enabled.booleanValue()) {
                    subscribed = false;
                }
                entry.enabled = Boolean.valueOf(subscribed);
                if (entry.enabled.booleanValue()) {
                    // The drawable ending in _ed is shown while the entry is enabled.
                    MoreActivity.getShenxinImage(this.activity).setImageResource(R.drawable.dingyu_sx_ed);
                } else {
                    MoreActivity.getShenxinImage(this.activity).setImageResource(R.drawable.dingyu_sx);
                }
                // Writing the entry back to the tag keeps the new state for the next click.
                MoreActivity.getShenxinImage(this.activity).setTag(entry);
                break;
            // Same toggle as the first case, here for the meiti image.
            case R.id.meiti_img:
                entry = (CategoryEntry) MoreActivity.getMeitiImage(this.activity).getTag();
                if (entry == null) {
                    entry = new CategoryEntry();
                    entry.typeId = PageResult.CATEGORY_MEITI;
                    entry.enabled = Boolean.valueOf(true);
                }
                if (entry.enabled.booleanValue()) {
                    subscribed = false;
                }
                entry.enabled = Boolean.valueOf(subscribed);
                if (entry.enabled.booleanValue()) {
                    MoreActivity.getMeitiImage(this.activity).setImageResource(R.drawable.dingyue_meiti_ed);
                } else {
                    MoreActivity.getMeitiImage(this.activity).setImageResource(R.drawable.dingyue_meiti);
                }
                MoreActivity.getMeitiImage(this.activity).setTag(entry);
                break;
            // Same toggle as the first case, here for the fuyou image.
            case R.id.fuyou_img:
                entry = (CategoryEntry) MoreActivity.getFuyouImage(this.activity).getTag();
                if (entry == null) {
                    entry = new CategoryEntry();
                    entry.typeId = PageResult.CATEGORY_FUYOU;
                    entry.enabled = Boolean.valueOf(true);
                }
                if (entry.enabled.booleanValue()) {
                    subscribed = false;
                }
                entry.enabled = Boolean.valueOf(subscribed);
                if (entry.enabled.booleanValue()) {
                    MoreActivity.getFuyouImage(this.activity).setImageResource(R.drawable.dingyue_fuyou_ed);
                } else {
                    MoreActivity.getFuyouImage(this.activity).setImageResource(R.drawable.dingyue_fuyou);
                }
                MoreActivity.getFuyouImage(this.activity).setTag(entry);
                break;
        }
        // Saving runs after every click, even on a view whose id matches none of the three cases.
        MoreActivity.saveSubscriptions(this.activity);
    }
}
