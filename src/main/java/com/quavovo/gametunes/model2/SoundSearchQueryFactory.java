/*
 * Builds a text search over sounds of one game. A sound matches when its dialogue or context
 * contains the text, or when its category's name does. The three branches share one inner game
 * query, and their union is returned with the game and category loaded.
 */
package com.quavovo.gametunes.model2;

import com.parse.ParseQuery;
import com.parse.RecyclerQueryAdapter;

import java.util.ArrayList;
import java.util.List;

final class SoundSearchQueryFactory implements RecyclerQueryAdapter.QueryFactory<Sound> {

    final String gameObjectId;
    final String searchText;

    SoundSearchQueryFactory(String gameObjectId, String searchText) {
        this.gameObjectId = gameObjectId;
        this.searchText = searchText;
    }

    @Override
    public ParseQuery<Sound> create() {

        ParseQuery<Game> gameQuery = new ParseQuery<>("Game");
        // Shared by all three branches, so every result is limited to this one game.
        gameQuery.whereEqualTo("objectId", gameObjectId);

        // Search inside text fields
        ParseQuery<Sound> dialogQuery = Sound.getQuery();
        // Substring test, so "run" matches a dialogue of "rerun now".
        dialogQuery.whereContains("dialogue", searchText);
        dialogQuery.whereMatchesQuery("game", gameQuery);

        ParseQuery<Sound> contextQuery = Sound.getQuery();
        contextQuery.whereContains("context", searchText);
        contextQuery.whereMatchesQuery("game", gameQuery);

        // Search inside categories and return all sounds in matching category
        ParseQuery<Category> categoryQuery = Category.getQuery();
        categoryQuery.whereContains("categoryName", searchText);

        ParseQuery<Sound> matchCategoryQuery = Sound.getQuery();
        matchCategoryQuery.whereMatchesQuery("category", categoryQuery);
        matchCategoryQuery.whereMatchesQuery("game", gameQuery);

        // Combine 3 queries
        List<ParseQuery<Sound>> queries = new ArrayList<>();
        queries.add(dialogQuery);
        queries.add(contextQuery);
        queries.add(matchCategoryQuery);

        // OR of the three branches: a sound that matches any branch is returned once.
        ParseQuery<Sound> searchQuery = ParseQuery.or(queries);
        // The includes are set on the combined query, so they apply to every result.
        searchQuery.include("game");
        searchQuery.include("category");

        return searchQuery;
    }
}
