/*
 * Hosts the settings screen as a drawer activity. onCreate records this class as the visible
 * screen, binds views, sets up the drawer and toolbar, and handles the launch intent. It then adds
 * SettingsFragment, which inflates the preference XML and wires the text-mode checkbox to
 * TraySettingStore through SettingsChangeListener.
 */
package com.quavovo.gametunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavovo.gametunes.AppController;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.util.TraySettingStore;

import android.preference.CheckBoxPreference;

public class SettingActivity extends DrawerActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * The menu id travels as EXTRA_MENU_ID; DrawerNavigationListener passes the drawer item that
     * opened this screen.
     */
    public static void launch(Context context, int menuId) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("EXTRA_MENU_ID", menuId);
        context.startActivity(intent);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        setTitle(R.string.title_activity_setting);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AppController.setCurrentVisibleClass(SettingActivity.class);
        // Binding must come before setupToolbar, which hands the bound mToolbar to
        // setSupportActionBar.
        ButterKnife.bind(this);
        enableHomeUp();
        setupDrawer();
        setupToolbar();
        Intent intent = getIntent();
        handleIntent(intent);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        TraySettingStore preferences;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The store is created here so that it exists before onCreateView and the change
            // listener read it.
            preferences = new TraySettingStore(getActivity());
            addPreferencesFromResource(R.xml.settings);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Preference preference = (CheckBoxPreference) findPreference("Checkbox.TextMode");
            // The checkbox default comes from the stored TEXTMODE value, with false passed as the
            // fallback.
            preference.setDefaultValue(preferences.get("TEXTMODE", false));
            preference.setOnPreferenceChangeListener(new SettingsChangeListener(this));
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }
}
