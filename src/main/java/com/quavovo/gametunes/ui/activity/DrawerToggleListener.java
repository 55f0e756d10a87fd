/*
 * Extends the drawer toggle so that opening or closing the drawer rebuilds the options menu,
 * closing restores the activity's stored title, and sliding pushes the main content sideways with
 * the drawer.
 */
package com.quavovo.gametunes.ui.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

class DrawerToggleListener extends ActionBarDrawerToggle {

    final DrawerActivity drawerActivity;

    DrawerToggleListener(DrawerActivity drawerActivity, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (drawerActivity.getSupportActionBar() != null) {
            drawerActivity.getSupportActionBar().setTitle(drawerActivity.mTitle);
        }
        drawerActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The offset runs from 0 to 1: with a 300 px navigation view at 0.5, the content shifts
        // 150 px right.
        float moveFactor = (drawerActivity.mNavigationView.getWidth() * slideOffset);
        drawerActivity.mFrameContent.setTranslationX(moveFactor);
        // The superclass call keeps animating the toggle icon.
        super.onDrawerSlide(drawerView, slideOffset);
    }

}
