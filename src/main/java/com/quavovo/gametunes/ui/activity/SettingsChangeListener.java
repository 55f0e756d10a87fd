/*
 * Saves every text-mode checkbox change to the fragment's store under TEXTMODE.
 */
package com.quavovo.gametunes.ui.activity;

import android.preference.Preference;

class SettingsChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingActivity.SettingsFragment fragment;

    SettingsChangeListener(SettingActivity.SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Parsing the text stores false for anything but "true", ignoring case; returning true
        // lets the preference keep the change.
        boolean check = Boolean.valueOf(newValue.toString());
        fragment.preferences.put("TEXTMODE", check);
        return true;
    }
}
