/*
 * Builds the query for one category's sounds, most listened first, with the game and category
 * loaded.
 */
package com.quavovo.gametunes.model2;

import com.parse.ParseQuery;
import com.parse.RecyclerQueryAdapter;

final class SoundsByCategoryQueryFactory implements RecyclerQueryAdapter.QueryFactory<Sound> {

    final String categoryObjectId;

    SoundsByCategoryQueryFactory(String categoryObjectId) {
        this.categoryObjectId = categoryObjectId;
    }

    @Override
    public ParseQuery<Sound> create() {
        ParseQuery<Sound> soundQuery = new ParseQuery<>("Sound");
        ParseQuery<Category> categoryQuery = new ParseQuery<>("Category");
        // The category is matched by objectId through an inner query.
        categoryQuery.whereEqualTo("objectId", categoryObjectId);

        // Sorted by listen count, highest first; no limit is set, so the server's default page
        // size applies.
        soundQuery.addDescendingOrder("listens");
        soundQuery.include("game");
        soundQuery.include("category");
        soundQuery.whereMatchesQuery("category", categoryQuery);
        return soundQuery;
    }
}
