package com.quavovo.gametunes.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.quavovo.gametunes.util.TraySettingStore;

/**
 * Base of the app's screens; keeps the settings store a screen applies.
 */
public class BaseActivity extends AppCompatActivity {

    protected TraySettingStore settings;

    protected void applySettings(TraySettingStore settings) {
        this.settings = settings;
    }
}
