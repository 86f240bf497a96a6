package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost$SavedState;

/**
 * Parcelable creator rebuilding FragmentTabHost$SavedState from a parcel; newArray returns typed
 * arrays.
 */
public final class TabStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FragmentTabHost$SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FragmentTabHost$SavedState[size];
    }
}
