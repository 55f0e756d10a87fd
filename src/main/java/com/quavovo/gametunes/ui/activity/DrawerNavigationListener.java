/*
 * Routes taps on the navigation drawer's items. Each screen item starts its activity with the
 * item's id and finishes the current one, but only when AppController does not report that class
 * as the visible screen. The feedback item sends mail instead and leaves this screen open. Every
 * selection, including unknown ids, closes the drawer.
 */
package com.quavovo.gametunes.ui.activity;

import android.view.MenuItem;

import com.quavovo.gametunes.AppController;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.util.FeedbackMailer;
import com.google.android.material.navigation.NavigationView;

class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    final DrawerActivity activity;

    DrawerNavigationListener(DrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.drawerSounds: {
                if (!AppController.isCurrentVisible(CatalogActivity.class)) {
                    CatalogActivity.start(activity, R.id.drawerSounds);
                    // Finishing removes this screen, so Back from the new one does not come back
                    // to it.
                    activity.finish();
                }
                break;
            }
            case R.id.drawerSettings: {
                if (!AppController.isCurrentVisible(SettingActivity.class)) {
                    SettingActivity.launch(activity, R.id.drawerSettings);
                    activity.finish();
                }
                break;
            }
            case R.id.drawerFeedback: {
                FeedbackMailer.send(activity, "support@app.example");
                break;
            }
            case R.id.drawerFavourites: {
                if (!AppController.isCurrentVisible(FavouriteActivity.class)) {
                    FavouriteActivity.start(activity, R.id.drawerFavourites);
                    activity.finish();
                }
                break;
            }
            default:
                break;
        }
        activity.mDrawerLayout.closeDrawers();
        // Returning true has NavigationView show the tapped item as selected.
        return true;
    }
}
