/*
 * Server-side sound record with getters for its category, game, context text, dialogue and file
 * URL. It also has static helpers that build a plain query or adapter query factories for one
 * category or for a text search within one game.
 */
package com.quavovo.gametunes.model2;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.RecyclerQueryAdapter;

@ParseClassName("Sound")
public class Sound extends ParseObject {

    public static ParseQuery<Sound> getQuery() {
        return ParseQuery.getQuery(Sound.class);
    }

    /**
     * Uses get and a cast; a stored value that is not a Category would throw ClassCastException
     * here.
     */
    public Category getCategory() {
        return (Category) get("category");
    }


    public String getContext() {
        return getString("context");
    }


    public String getDialogue() {
        return getString("dialogue");
    }


    public String getFileUrl() {
        return getString("fileUrl");
    }


    public Game getGame() {
        return (Game) get("game");
    }


    /**
     * Each factory call to create() builds a new query for this category object id.
     */
    public static RecyclerQueryAdapter.QueryFactory<Sound> categoryQuery(String categoryObjectId) {
        return new SoundsByCategoryQueryFactory(categoryObjectId);
    }

    /**
     * The argument order is (query, gameObjectId), but the factory constructor takes
     * (gameObjectId, searchText), so the two are swapped when passed on.
     */
    public static RecyclerQueryAdapter.QueryFactory<Sound> searchQuery(String query, String gameObjectId) {
        return new SoundSearchQueryFactory(gameObjectId, query);
    }
}
