package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.telrono.healthof99.layout.MessageActivity;

/**
 * Before each draw, sizes the indicator line to the layout's measured width with a height of 4,
 * when it has another size: new layout params start another layout, and so another draw.
 */
public final class MessageLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MessageActivity activity;
    private final RelativeLayout layout;

    public MessageLayoutPreDrawListener(MessageActivity messageActivity, RelativeLayout relativeLayout) {
        this.activity = messageActivity;
        this.layout = relativeLayout;
    }

    @Override
    public final boolean onPreDraw() {
        ViewGroup.LayoutParams current = MessageActivity.getLineImage(this.activity).getLayoutParams();
        if (current.width == this.layout.getMeasuredWidth() && current.height == 4) {
            return true;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.layout.getMeasuredWidth(), 4);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        MessageActivity.getLineImage(this.activity).setLayoutParams(layoutParams);
        // Returns true so the draw goes ahead.
        return true;
    }
}
