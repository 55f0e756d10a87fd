package com.quavovo.gametunes.util;

import android.content.Context;

public class TraySettingStore extends f.a.a.b_2 {

    /**
     * Every instance passes the same store name, "TraySetting", and version 1 to the base
     * constructor.
     */
    public TraySettingStore(Context context) {
        super(context, "TraySetting", 1);
    }

    @Override
    protected void b(int version) {
        super.b(version);
    }

    @Override
    protected void b(int oldVersion, int newVersion) {
        super.b(oldVersion, newVersion);
        // Throws a NullPointerException after the base call
        throw null;
    }
}
