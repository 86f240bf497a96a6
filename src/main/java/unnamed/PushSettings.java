package unnamed;

import android.content.Context;

/**
 * Push state: whether the push service is bound (kept in the "setting" prefs), and the json of a
 * clicked notification's article, waiting for DetailActivity.
 */
public final class PushSettings {
	public static String pendingJson = "";

	public static void setBound(Context context, boolean bound) {
		// Stored as "bound" in the "setting" preferences, so it outlives the process.
		new PrefsHelper(context, "setting").putBoolean("bound", bound);
	}
}
