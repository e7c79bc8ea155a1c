/*
 * Wraps one private SharedPreferences file named cartoon behind a shared instance. init has to run
 * before any getter or putter, which otherwise throw NullPointerException on the unset prefs
 * field.
 */
package vendor.app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file; Cartoon opens it first thing in onCreate.
 */
public class SharedPrefs {
    public static final SharedPrefs instance = new SharedPrefs();

    public SharedPreferences prefs;

    public static SharedPrefs getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("cartoon", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, and the new value can be read at once in this
        // process.
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
