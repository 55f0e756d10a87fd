/*
 * Server-side category record, read through typed getters over the stored fields, with static
 * helpers that build a plain query or a per-game query factory for list adapters.
 */
package com.quavovo.gametunes.model2;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.RecyclerQueryAdapter;

@ParseClassName("Category")
public class Category extends ParseObject {

    /**
     * Returns a factory rather than a query, so the adapter can call create() again and get a
     * fresh query for the same game object id each time.
     */
    public static RecyclerQueryAdapter.QueryFactory<Category> categoryFactoryForGame(String objectId) {
        return new CategoryByGameQueryFactory(objectId);
    }

    public static ParseQuery<Category> getQuery() {
        return ParseQuery.getQuery(Category.class);
    }

    public String getCategoryName() {
        return getString("categoryName");
    }


    /**
     * Parse's getInt yields 0 when the field is absent, so a missing cover size reads as 0 by 0.
     */
    public int getCoverHeight() {
        return getInt("coverHeight");
    }


    public int getCoverWidth() {
        return getInt("coverWidth");
    }


    public Game getGame() {
        // The game's fields are filled in only if the query included "game", as the per-game
        // factory does.
        return (Game) getParseObject("game");
    }


    public String getRemoteThumbnail() {
        return getString("remoteThumbnail");
    }


    public String getRemoteFull() {
        return getString("remoteFull");
    }


    public ParseFile getCategoryCover() {
        return getParseFile("categoryCover");
    }

}
