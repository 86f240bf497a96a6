/*
 * Wraps one private SharedPreferences file for string, long and boolean values, writing each
 * change synchronously with commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    private Context context;
    public SharedPreferences prefs;
    public PrefsHelper(Context context, String prefName) {
        this.context=context;
        // Private: only this app can read the file.
        prefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }
    public final String getString(String key) {
        return prefs.getString(key, "");
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public final Long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    /**
     * value is unboxed, so it must not be null.
     */
    public final void putLong(String key, Long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * A missing key reads as true, unlike the empty string and 0 that the other getters return.
     */
    public final Boolean getBoolean(String key) {
        return prefs.getBoolean(key, true);
    }

    public final void putBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public final void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
