package com.quavovo.gametunes.ui.activity;

import android.app.SearchManager;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

class CatalogSearchListener implements SearchView.OnQueryTextListener {

    final CatalogActivity activity;

    CatalogSearchListener(CatalogActivity searchActivity) {
        this.activity = searchActivity;
    }

    /**
     * The query goes under SearchManager.QUERY and the activity's game id under "gameId". Returning
     * true marks the submit as handled.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        Intent mIntent = new Intent(Intent.ACTION_SEARCH, null, activity, SearchResultActivity.class);
        mIntent.putExtra(SearchManager.QUERY, s);
        mIntent.putExtra("gameId", activity.gameId);
        activity.startActivity(mIntent);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves text changes to SearchView's default handling.
        return false;
    }
}
