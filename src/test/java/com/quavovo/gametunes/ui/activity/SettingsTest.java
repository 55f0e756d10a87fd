/*
 * Checks two settings kept in the TraySetting preferences, driven through real screens. The first
 * is the settings screen's text-mode checkbox, saved under TEXTMODE, which switches the catalog's
 * categories between the grid adapter and the sectioned list adapter. The second is START_COUNT,
 * which rises by one each time a sound list is opened from the grid. Screens change through the
 * navigation drawer, and each step starts the activity that the previous screen launched.
 */
package com.quavovo.gametunes.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.Screens;
import com.quavovo.gametunes.controller.old.ParseCategoryGridAdapter;
import com.quavovo.gametunes.controller.old.SectionHeaderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Mode 0 is MODE_PRIVATE; the test reads the same file the app writes so it can check the
     * stored values directly.
     */
    private final SharedPreferences tray = RuntimeEnvironment.getApplication().getSharedPreferences("TraySetting", 0);

    @Test
    public void tickingSwitchesCategoriesToTextListAndUntickingBack() {
        Activity catalog = Screens.firstRun();
        // A first run starts with text mode off, so the categories use the grid adapter.
        assertTrue(categories(catalog).getAdapter() instanceof ParseCategoryGridAdapter);
        Activity settings = drawer(catalog, R.id.drawerSettings);
        assertFalse(textMode(settings).isChecked());

        tick(settings);
        assertTrue(textMode(settings).isChecked());
        assertTrue(tray.getBoolean("TEXTMODE", false));
        // Coming back through the drawer starts a new catalog, which reads the saved setting when
        // it builds its list.
        catalog = drawer(settings, R.id.drawerSounds);
        assertTrue(categories(catalog).getAdapter() instanceof SectionHeaderAdapter);

        settings = drawer(catalog, R.id.drawerSettings);
        assertTrue(textMode(settings).isChecked());
        // The second tick unticks the box.
        tick(settings);
        // The default here is true, so the assertion passes only if false was actually stored.
        assertFalse(tray.getBoolean("TEXTMODE", true));
        assertTrue(categories(drawer(settings, R.id.drawerSounds)).getAdapter() instanceof ParseCategoryGridAdapter);
    }

    @Test
    public void soundListCountsEachOpen() {
        RecyclerView grid = categories(Screens.firstRun());
        // Read rather than assumed zero, because earlier opens may already have raised the
        // counter.
        int before = tray.getInt("START_COUNT", 0);
        for (int open = 1; open <= 2; open++) {
            // Children 1 and 2 are two different grid cells, so the loop opens two categories and
            // expects the counter to rise by one per open, for example 4 then 5 from a start of 3.
            grid.getChildAt(open).findViewById(R.id.gridThumbnail).performClick();
            Screens.start(Screens.nextStarted());
            assertEquals(before + open, tray.getInt("START_COUNT", 0));
        }
    }

    /** Taps the drawer item and starts the screen it opens. */
    private static Activity drawer(Activity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        return Screens.start(Screens.nextStarted());
    }

    private static CheckBoxPreference textMode(Activity settings) {
        // The settings screen hosts a framework PreferenceFragment in its container view, which
        // owns the Checkbox.TextMode preference.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
        return (CheckBoxPreference) fragment.findPreference("Checkbox.TextMode");
    }

    private static void tick(Activity settings) {
        ListView list = settings.findViewById(android.R.id.list);
        // Confirms the first row is the Text mode preference before clicking, so the click cannot
        // toggle a different setting.
        assertEquals("Text mode", Screens.texts(list.getChildAt(0)).get(0));
        // An item click on the preference list is what toggles a CheckBoxPreference and saves its
        // new value.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
    }

    /** The categories tab once its first page shows. */
    private static RecyclerView categories(Activity catalog) {
        RecyclerView list = catalog.findViewById(R.id.homeRecyclerView);
        // The grid fills after the catalog starts, so the test waits for its first child before
        // returning it.
        Screens.waitFor(() -> list.getChildCount() > 0);
        return list;
    }
}
