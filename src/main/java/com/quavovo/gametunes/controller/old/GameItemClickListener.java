/*
 * Forwards a tap on a game row to the GameListAdapter's listener, passing the tapped view and the
 * RealmGame captured at creation.
 */
package com.quavovo.gametunes.controller.old;

import android.view.View;

import com.quavovo.gametunes.model2.RealmGame;

class GameItemClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final RealmGame item;

    GameItemClickListener(GameListAdapter adapter, RealmGame item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, item);
    }
}
