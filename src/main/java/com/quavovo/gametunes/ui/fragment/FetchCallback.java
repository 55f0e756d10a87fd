/*
 * Handles the result of a Parse fetch of a Game by showing that game's disclaimer dialog with its
 * object id, getGameBy value, name and legal URL.
 */
package com.quavovo.gametunes.ui.fragment;

import com.quavovo.gametunes.EulaDialogs;
import com.quavovo.gametunes.model2.Game;
import com.parse.GetCallback;
import com.parse.ParseException;

class FetchCallback implements GetCallback<Game> {
    final CatalogFragment fragment;
    FetchCallback(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(Game game, ParseException e) {
        // Skips the dialog when the fetch failed, or when the fragment is no longer attached and
        // getActivity may have no activity to show it in.
        if (fragment.isAdded() && e == null) {
            EulaDialogs.showDisclaimer(
                    fragment.getActivity(),
                    game.getObjectId(),
                    game.getGameBy(), game.getGameName(), game.getGameLegalUrl());
        }
    }
}
