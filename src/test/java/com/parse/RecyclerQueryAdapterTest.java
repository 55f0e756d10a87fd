/*
 * Drives ParseCategoryGridAdapter against a running backend under Robolectric. Each test builds
 * the grid through attachGrid, which sets a page size of 24, records every onLoaded call in loaded
 * and hands the adapter to a RecyclerView, which starts the first query. Tests then wait on loaded
 * through the Screens helpers before asserting. Two tests point Parse at another server and
 * restore the configured URL in finally, so later tests still reach the real backend; the game id
 * is looked up by name before any such switch.
 */
package com.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.Screens;
import com.quavovo.gametunes.controller.old.ParseCategoryGridAdapter;
import com.quavovo.gametunes.model2.Category;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The category grid's paging over the backend, as CatalogFragment sets it up: 24 a page, loaded
 * when a RecyclerView takes the adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerQueryAdapterTest {

    // Pixel Quest's visible categories in name order ("Hidden Debug Room" is hidden)
    private static final List<String> PIXEL_QUEST = Arrays.asList("Alchemist", "Ancient Golem", "Archer",
            "Bandit King", "Blacksmith", "Captain", "Cave Troll", "Dragon", "Elder Mage", "Forest Spirit", "Guard",
            "Hermit", "Innkeeper", "Jester", "Knight", "Librarian", "Merchant", "Miner", "Narrator", "Oracle",
            "Pirate", "Queen", "Ranger", "Shopkeeper", "Skeleton", "Thief", "Wizard");

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity and
     * RecyclerView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView recyclerView = new RecyclerView(activity);
    /**
     * Each entry is {list, exception} from one onLoaded call.
     */
    private final List<Object[]> loaded = new ArrayList<>();

    @Test
    public void pagesComeInNameOrderWithALoadMoreRowUntilTheLast() {
        ParseCategoryGridAdapter adapter = attachGrid(pixelQuestId());
        Screens.waitFor(() -> !loaded.isEmpty());
        // With 27 visible categories at 24 a page, the first page holds the first 24 names.
        assertEquals(PIXEL_QUEST.subList(0, 24), names(adapter));
        // 24 categories plus the load-more row at index 24.
        assertEquals(25, adapter.getItemCount());
        assertEquals(RecyclerQueryAdapter.VIEW_TYPE_NEXT, adapter.getItemViewType(24));

        // The load-more row, bound as the list scrolls to it, loads the next page by itself.
        adapter.bindViewHolder(adapter.createViewHolder(recyclerView, RecyclerQueryAdapter.VIEW_TYPE_NEXT), 24);
        Screens.waitFor(() -> loaded.size() == 2);
        assertEquals(PIXEL_QUEST, names(adapter));
        // The second page adds the last 3 names; since it is shorter than a page, no load-more row
        // follows, which leaves 27 items.
        assertEquals(27, adapter.getItemCount());
    }

    @Test
    public void aLoadMoreRowMadeWhileAutoloadWasOffLoadsTheNextPageOnceItIsOn() {
        ParseCategoryGridAdapter adapter = attachGrid(pixelQuestId());
        Screens.waitFor(() -> !loaded.isEmpty());
        adapter.setAutoload(false);
        // The row is created while autoload is off and is bound only after autoload is back on, so
        // the load has to be decided at bind time, not at creation.
        RecyclerQueryAdapter.ViewHolder row = adapter.createViewHolder(recyclerView, RecyclerQueryAdapter.VIEW_TYPE_NEXT);
        adapter.setAutoload(true);
        adapter.bindViewHolder(row, 24);
        Screens.waitFor(() -> loaded.size() == 2);
        assertEquals(PIXEL_QUEST, names(adapter));
    }

    @Test
    public void aCategoryWithACoverHeightAndNoWidthStillShows() {
        // Answers every request with one category that has a coverHeight but no coverWidth.
        HttpServer server = Screens.server(exchange ->
                Screens.answer(exchange, "{\"results\":[{\"objectId\":\"c1\",\"categoryName\":\"Alchemist\",\"coverHeight\":16}]}"));
        Parse.initialize(activity, "gametunes", Screens.url(server) + "/parse");
        try {
            ParseCategoryGridAdapter adapter = attachGrid("g1");
            Screens.waitFor(() -> !loaded.isEmpty());
            RecyclerQueryAdapter.ViewHolder cell = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(cell, 0);
            assertEquals(Arrays.asList("Alchemist"), Screens.texts(cell.itemView));
        } finally {
            server.stop(0);
            Parse.initialize(activity, "gametunes", activity.getString(R.string.parse_server_url));
        }
    }

    @Test
    public void anUnreachableServerIsAnErrorAndLeavesTheGridEmpty() throws Exception {
        // Looked up first, while Parse still points at the real backend.
        String gameId = pixelQuestId();
        int closedPort;
        // Binding port 0 picks a free port; once the socket closes nothing listens there, so
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Parse.initialize(activity, "gametunes", "http://127.0.0.1:" + closedPort + "/parse");
        try {
            ParseCategoryGridAdapter adapter = attachGrid(gameId);
            Screens.waitFor(() -> !loaded.isEmpty());
            // An error delivers a null list together with the ParseException.
            assertNull(loaded.get(0)[0]);
            assertEquals(ParseException.CONNECTION_FAILED, ((ParseException) loaded.get(0)[1]).getCode());
            assertEquals(0, adapter.getItemCount());
        } finally {
            Parse.initialize(activity, "gametunes", activity.getString(R.string.parse_server_url));
        }
    }

    @Test
    public void clearWhileLoadingDropsTheLateResult() {
        ParseCategoryGridAdapter adapter = attachGrid(pixelQuestId());
        adapter.clear();
        // The local backend answers within milliseconds.
        Screens.settle(2000);
        // After the wait, neither items nor a listener call have arrived from the query that was
        // running.
        assertEquals(0, adapter.getItemCount());
        assertTrue(loaded.isEmpty());
    }

    /**
     * The game's category grid as CatalogFragment makes it, given to the RecyclerView, which starts the load.
     */
    private ParseCategoryGridAdapter attachGrid(String gameId) {
        ParseCategoryGridAdapter adapter = new ParseCategoryGridAdapter(Category.categoryFactoryForGame(gameId), activity);
        adapter.setPageSize(24);
        adapter.addOnQueryLoadListener(new RecyclerQueryAdapter.OnQueryLoadListener<Category>() {
            public void onLoaded(List<Category> list, Exception e) {
                loaded.add(new Object[]{list, e});
            }

            public void onLoading() {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private static String pixelQuestId() {
        List<ParseObject> games = new ArrayList<>();
        // The callback fills games on another thread, and waitFor blocks until it has; the first
        // match's objectId is returned.
        ParseQuery.getQuery("Game").whereEqualTo("gameName", "Pixel Quest")
                .findInBackground((list, e) -> games.addAll(list));
        Screens.waitFor(() -> !games.isEmpty());
        return games.get(0).getObjectId();
    }

    private static List<String> names(ParseCategoryGridAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's loaded objects rather than its rows, so the load-more row is not
        // counted.
        for (Category category : adapter.getObjects()) {
            names.add(category.getCategoryName());
        }
        return names;
    }
}
