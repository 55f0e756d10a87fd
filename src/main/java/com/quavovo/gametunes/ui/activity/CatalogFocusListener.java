/*
 * Collapses the activity's search action view when the watched view loses focus, so the expanded
 * search field closes once focus moves away.
 */
package com.quavovo.gametunes.ui.activity;

import android.view.View;

class CatalogFocusListener implements View.OnFocusChangeListener {

    final CatalogActivity activity;

    CatalogFocusListener(CatalogActivity catalogActivity) {
        this.activity = catalogActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.searchMenuItem.collapseActionView();
        }
    }
}
