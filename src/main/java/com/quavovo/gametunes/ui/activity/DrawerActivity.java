/*
 * Shared base for screens under a navigation drawer. A subclass's onCreate sets its layout and
 * binds its views, then calls setupDrawer, which makes the toggle that onPostCreate and
 * onOptionsItemSelected use later, and handleIntent, which checks the drawer item passed by open.
 * The menu id travels from open to handleIntent as an intent extra.
 */
package com.quavovo.gametunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;
import com.quavovo.gametunes.R;

/**
 * A screen under the navigation drawer. Its layout holds drawerLayout, navigationView and the
 * frameContent that slides with the drawer.
 */
public class DrawerActivity extends BaseActivity {

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigationView)
    NavigationView mNavigationView;
    @BindView(R.id.frameContent)
    View mFrameContent;
    CharSequence mTitle;
    private DrawerToggleListener drawerToggle;

    /**
     * Opens a drawer screen, telling it the drawer item that opened it.
     */
    static void open(Context context, Class<? extends DrawerActivity> screen, int menuId) {
        // The id goes in as an int extra under EXTRA_MENU_ID, the key that handleIntent reads.
        Intent intent = new Intent(context, screen);
        intent.putExtra("EXTRA_MENU_ID", menuId);
        context.startActivity(intent);
    }

    protected void enableHomeUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    protected void setupDrawer() {
        // Needs the drawer views bound first, so it must run after ButterKnife.bind.
        drawerToggle = new DrawerToggleListener(this, this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        mNavigationView.setNavigationItemSelectedListener(new DrawerNavigationListener(this));
    }

    /**
     * Checks the drawer item that opened this screen.
     */
    protected void handleIntent(Intent intent) {
        // 0 is the default when the extra is absent and means no item is checked.
        int menuId = intent.getIntExtra("EXTRA_MENU_ID", 0);
        if (menuId != 0) {
            mNavigationView.setCheckedItem(menuId);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the current screen title in mTitle.
        mTitle = title;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Requires setupDrawer to have run in onCreate, because drawerToggle is only set there.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle sees the item first, so the home button opens or closes the drawer; other
        // items fall through to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
