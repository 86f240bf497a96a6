/*
 * Plain holder for a tab's fragment class, fragment instance, tag and arguments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class TabInfo {
    public Class fragmentClass;
    public Fragment fragment;
    public String tag;
    public Bundle arguments;
}
