/*
 * Tray preferences module named "TraySetting" at version 1, with creation handled by the base
 * class.
 */
package com.quavovo.gametunes.util;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;

public class TraySettingStore extends TrayPreferences {

    public TraySettingStore(Context context) {
        // The module name and version 1 decide which stored data this store opens.
        super(context, "TraySetting", 1);
    }

    @Override
    protected void onCreate(int initialVersion) {
        super.onCreate(initialVersion);
    }

    @Override
    protected void onUpgrade(int oldVersion, int newVersion) {
        super.onUpgrade(oldVersion, newVersion);
        // Throws a NullPointerException after the base call
        throw null;
    }
}
