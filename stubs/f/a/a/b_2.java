// Stand-in for Tray's module preferences: a named store over the framework's SharedPreferences
// (the file takes the module's name) with a version, and hooks for first creation and upgrades.
package f.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class b_2 {

    // Where the module's version is kept, beside its own keys.
    private static final String VERSION_KEY = "__tray_version";

    private final SharedPreferences prefs;

    public b_2(Context context, String name, int version) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        int stored = prefs.getInt(VERSION_KEY, -1);
        if (stored == -1) {
            b(version);
        } else if (stored < version) {
            b(stored, version);
        } else {
            return;
        }
        prefs.edit().putInt(VERSION_KEY, version).apply();
    }

    // First creation: nothing was stored yet.
    protected void b(int version) {
    }

    // The stored version is lower than the one given.
    protected void b(int oldVersion, int newVersion) {
    }

    public boolean get(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public int get(String key, int def) {
        return prefs.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return get(key, def);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
