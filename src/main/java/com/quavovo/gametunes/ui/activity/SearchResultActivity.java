/*
 * Runs the sound list screen with a search adapter in place of the usual one. The search text and
 * the game id come from the launching intent's extras, and the text also becomes the title.
 */
package com.quavovo.gametunes.ui.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.quavovo.gametunes.controller.old.ParseSearchAdapter;
import com.quavovo.gametunes.controller.old.ParseSoundListAdapter;
import com.quavovo.gametunes.model2.Sound;

/**
 * The sound list for the sounds of a game that a search finds; playing and the actions sheet are
 * the sound list's.
 */
public class SearchResultActivity extends SoundListActivity {

    /**
     * Number of results of the last load, written by SearchResultLoadListener.
     */
    int resultCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(SearchManager.QUERY));
    }

    @Override
    ParseSoundListAdapter createAdapter(String audioCategoryId) {
        // The query is built from the intent's SearchManager.QUERY text and its gameId extra, and
        // a load listener that fills resultCount is attached.
        Intent intent = getIntent();
        ParseSearchAdapter searchAdapter = new ParseSearchAdapter(this,
                Sound.searchQuery(intent.getStringExtra(SearchManager.QUERY), intent.getStringExtra("gameId")));
        searchAdapter.addOnQueryLoadListener(new SearchResultLoadListener(this));
        return searchAdapter;
    }
}
