/*
 * Abstract fragment transaction: add, detach and attach return the transaction for chaining, and
 * commit ends it.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTx {
    public abstract FragmentTx add(int containerId, Fragment fragment, String tag);
    public abstract FragmentTx detach(Fragment fragment);
    public abstract FragmentTx attach(Fragment fragment);
    public abstract int commit();
}
