package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentProvider {
	public abstract boolean isEnabled();

	public abstract FragmentHelper getHelper();

	public abstract Fragment createFragment(String mode);

}
