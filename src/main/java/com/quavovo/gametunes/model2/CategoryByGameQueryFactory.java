/*
 * Builds the query behind a game's category list: visible categories of one game, sorted by name,
 * with the game loaded alongside.
 */
package com.quavovo.gametunes.model2;

import com.parse.ParseQuery;
import com.parse.RecyclerQueryAdapter;

final class CategoryByGameQueryFactory implements RecyclerQueryAdapter.QueryFactory<Category> {

    final String gameObjectId;

    CategoryByGameQueryFactory(String gameObjectId) {
        this.gameObjectId = gameObjectId;
    }

    @Override
    public ParseQuery<Category> create() {

        ParseQuery<Category> categoryQuery = new ParseQuery<>("Category");
        ParseQuery<Game> gameQuery = new ParseQuery<>("Game");
        gameQuery.whereEqualTo("objectId", gameObjectId);

        categoryQuery.include("game");
        categoryQuery.addAscendingOrder("categoryName");
        // At most 48 categories come back per query.
        categoryQuery.setLimit(48);
        // A not-equal test also matches records where isVisible is unset, so only an explicit
        // false hides a category.
        categoryQuery.whereNotEqualTo("isVisible", false);
        // The game is matched through an inner query on its objectId rather than through a pointer
        // built by hand.
        categoryQuery.whereMatchesQuery("game", gameQuery);

        return categoryQuery;
    }
}
