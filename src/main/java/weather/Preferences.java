/*
 * Every getter and setter resolves its key id to text with getString on each call, so callers pass
 * resource ids, never raw key strings.
 */
package weather;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's settings store over SharedPreferences. Keys are string resource ids, read
 * through the context.
 */
public class Preferences {
    public final Context context;
    public final SharedPreferences store;

    public Preferences(Context context) {
        this.context = context;
        // The package name plus "_preferences" is the file PreferenceManager's default preferences
        // use, so settings screens built on that share these values.
        store = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public final boolean getBoolean(int key, boolean defaultValue) {
        return store.getBoolean(context.getString(key), defaultValue);
    }

    public final String getString(int key, String defaultValue) {
        return store.getString(context.getString(key), defaultValue);
    }

    public final int getInt(int key, int defaultValue) {
        return store.getInt(context.getString(key), defaultValue);
    }

    public final void setInt(int key, int value) {
        // apply writes to disk in the background; a read right after still sees the new value from
        // memory.
        store.edit().putInt(context.getString(key), value).apply();
    }
}
