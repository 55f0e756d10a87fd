/*
 * Fills DrawerActivity's three view fields from a source view when constructed, and clears them on
 * unbind so the activity no longer holds the views. Each lookup is required, and the drawer and
 * the navigation view are also checked for type.
 */
package com.quavovo.gametunes.ui.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.quavovo.gametunes.R;

/**
 * Binds the drawer, its navigation view and the content frame. A missing id or a wrong view type
 * throws at bind time.
 */
public class DrawerActivity_ViewBinding implements Unbinder {
  private DrawerActivity target;

  public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", NavigationView.class);
    target.mFrameContent = Utils.findRequiredView(source, R.id.frameContent, "field 'mFrameContent'");
  }

  @Override
  public void unbind() {
    DrawerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mFrameContent = null;
  }
}
