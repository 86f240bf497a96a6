/*
 * Converts a fixed 40 dp to pixels at the screen density, rounded, so density 1.5 gives 60.
 */
package unnamed;

import android.content.Context;

public final class DisplayUtil {
    public static int dpToPx(Context context) {
        return (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
