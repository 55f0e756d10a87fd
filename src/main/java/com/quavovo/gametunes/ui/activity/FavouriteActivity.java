/*
 * Shows the favourites list under the drawer, using the settings screen's layout, whose container
 * receives a FavouriteFragment. Its setup follows the same order as the other drawer screens.
 */
package com.quavovo.gametunes.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.quavovo.gametunes.AppController;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.ui.fragment.FavouriteFragment;

/**
 * The favourites under the drawer, in the settings screen's frame.
 */
public class FavouriteActivity extends DrawerActivity {

    public static void start(Context context, int menuId) {
        open(context, FavouriteActivity.class, menuId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AppController.setCurrentVisibleClass(FavouriteActivity.class);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.title_activity_favourite);
        enableHomeUp();
        setupDrawer();
        handleIntent(getIntent());
        if (savedInstanceState == null) {
            // Added only on a fresh start; after recreation the fragment manager restores the
            // fragment itself, and adding it again would stack a second one.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FavouriteFragment()).commit();
        }
    }
}
