// Stand-in for Tray's module preferences: a named store over the framework's SharedPreferences
// (the file takes the module's name) with a version, and hooks for first creation and upgrades.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class TrayPreferences {

    // Where the module's version is kept, beside its own keys.
    private static final String VERSION_KEY = "__tray_version";

    private final SharedPreferences prefs;

    public TrayPreferences(Context context, String name, int version) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        int stored = prefs.getInt(VERSION_KEY, -1);
        if (stored == -1) {
            onCreate(version);
        } else if (stored < version) {
            onUpgrade(stored, version);
        } else {
            // A higher stored version is kept silently here, whereas Tray calls onDowngrade;
            // Tray's default onUpgrade and onDowngrade throw.
            return;
        }
        prefs.edit().putInt(VERSION_KEY, version).apply();
    }

    // First creation: nothing was stored yet.
    protected void onCreate(int initialVersion) {
    }

    // The stored version is lower than the one given.
    protected void onUpgrade(int oldVersion, int newVersion) {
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
