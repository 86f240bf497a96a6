package unnamed;

import android.view.View;

import com.telrono.healthof99.R;
import com.telrono.healthof99.layout.MoreActivity;

/**
 * Toggles the subscription for the tapped category image, updates its icon and saves every
 * subscription.
 */
public final class MoreSubscribeClickListener implements View.OnClickListener {

    final MoreActivity activity;

    public MoreSubscribeClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public final void onClick(View view) {
        // z holds the new state; it becomes false only when the current entry is subscribed.
        boolean z = true;
        ToolEntry toolEntry;
        switch (view.getId()) {
            case R.id.shenxin_img:
                toolEntry = (ToolEntry) MoreActivity.getShenxinImage(this.activity).getTag();
                // An image with no tag counts as subscribed, so the first tap unsubscribes it.
                if (toolEntry == null) {
                    toolEntry = new ToolEntry();
                    toolEntry.order = PageResult.CATEGORY_SHENXIN;
                    toolEntry.enabled = Boolean.valueOf(true);
                }
                if (toolEntry.enabled.booleanValue()) {
                    z = false;
                }
                // Flips the subscription state.
                toolEntry.enabled = Boolean.valueOf(z);
                if (toolEntry.enabled.booleanValue()) {
                    MoreActivity.getShenxinImage(this.activity).setImageResource(R.drawable.dingyu_sx_ed);
                } else {
                    MoreActivity.getShenxinImage(this.activity).setImageResource(R.drawable.dingyu_sx);
                }
                // The entry is stored back on the view tag, which is the only place that keeps
                // this state.
                MoreActivity.getShenxinImage(this.activity).setTag(toolEntry);
                break;
            case R.id.meiti_img:
                toolEntry = (ToolEntry) MoreActivity.getMeitiImage(this.activity).getTag();
                if (toolEntry == null) {
                    toolEntry = new ToolEntry();
                    toolEntry.order = PageResult.CATEGORY_MEITI;
                    toolEntry.enabled = Boolean.valueOf(true);
                }
                if (toolEntry.enabled.booleanValue()) {
                    z = false;
                }
                toolEntry.enabled = Boolean.valueOf(z);
                if (toolEntry.enabled.booleanValue()) {
                    MoreActivity.getMeitiImage(this.activity).setImageResource(R.drawable.dingyue_meiti_ed);
                } else {
                    MoreActivity.getMeitiImage(this.activity).setImageResource(R.drawable.dingyue_meiti);
                }
                MoreActivity.getMeitiImage(this.activity).setTag(toolEntry);
                break;
            case R.id.fuyou_img:
                toolEntry = (ToolEntry) MoreActivity.getFuyouImage(this.activity).getTag();
                if (toolEntry == null) {
                    toolEntry = new ToolEntry();
                    toolEntry.order = PageResult.CATEGORY_FUYOU;
                    toolEntry.enabled = Boolean.valueOf(true);
                }
                if (toolEntry.enabled.booleanValue()) {
                    z = false;
                }
                toolEntry.enabled = Boolean.valueOf(z);
                if (toolEntry.enabled.booleanValue()) {
                    MoreActivity.getFuyouImage(this.activity).setImageResource(R.drawable.dingyue_fuyou_ed);
                } else {
                    MoreActivity.getFuyouImage(this.activity).setImageResource(R.drawable.dingyue_fuyou);
                }
                MoreActivity.getFuyouImage(this.activity).setTag(toolEntry);
                break;
        }
        // Runs for every click, including ids that match none of the cases.
        MoreActivity.saveSubscriptions(this.activity);
    }
}
