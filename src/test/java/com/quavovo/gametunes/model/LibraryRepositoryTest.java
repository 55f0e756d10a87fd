/*
 * Robolectric tests of LibraryRepository against the seeded backend. find fetches objects with the
 * Parse SDK, idling the looper until findInBackground calls back, and the objects are handed to a
 * repository. Fresh LibraryRepository instances then read them back, showing that the data
 * persisted. The tests cover stored order and de-duplication of games, the active game, favourite
 * rows in FavouriteActivity with toggling, and migration of an older store file.
 */
package com.quavovo.gametunes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.Screens;
import com.quavovo.gametunes.model2.FavouriteRealm;
import com.quavovo.gametunes.model2.Game;
import com.quavovo.gametunes.model2.RealmGame;
import com.quavovo.gametunes.model2.Sound;
import com.quavovo.gametunes.ui.activity.FavouriteActivity;

import io.realm.RealmResults;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The local store of games and favourites, filled from the backend as the splash screen and the
 * sound list fill it, and read as the catalog and the favourites screen read it.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gamesLoadedTwiceAreStoredOnceAndTheActiveGameChanges() {
        LibraryRepository repository = new LibraryRepository(app);
        // A repository that has never loaded games reports 0 as its last load time.
        assertEquals(0, repository.getLastLoadTime());
        List<Game> games = find(ParseQuery.getQuery("Game"));
        // Stored last position first (Star Courier), so the order must come from the store
        games.sort(Comparator.comparing(Game::getPosition).reversed());
        String starCourierId = games.get(0).getObjectId();
        games.forEach(repository::addGame);
        // The same games are added a second time; the names check below expects exactly two, so
        // adding again must not duplicate them.
        find(ParseQuery.<Game>getQuery("Game")).forEach(repository::addGame);

        // What the splash screen and the catalog open afterwards
        LibraryRepository next = new LibraryRepository(app);
        List<String> names = new ArrayList<>();
        next.getSortedGames().forEach(game -> names.add(game.getGameName()));
        assertEquals(Arrays.asList("Pixel Quest", "Star Courier"), names);
        // The load time is in seconds, and a delta of 5 covers the time the queries took.
        assertEquals(System.currentTimeMillis() / 1000, next.getLastLoadTime(), 5);
        // With no game chosen yet, the first game in stored order is active.
        assertEquals("Pixel Quest", next.getActiveGame().getGameName());

        // The choice must outlive this instance: a new repository reads it back below.
        next.setActiveGame(next.getGames().get(1));
        RealmGame active = new LibraryRepository(app).getActiveGame();
        assertEquals("Star Courier", active.getGameName());
        // CatalogFragment queries the active game's categories by this id
        assertEquals(starCourierId, active.getGameLegalUrl());
    }

    @Test
    public void aFavouriteShowsItsLinesPlaysItsFileAndToggles() {
        List<ParseObject> pirate = find(ParseQuery.getQuery("Category").whereEqualTo("categoryName", "Pirate"));
        List<Sound> sounds = find(Sound.categoryQuery(pirate.get(0).getObjectId()).create());
        // get() on the Optional fails the test if the seeded dialogue is missing.
        Sound greeting = sounds.stream().filter(s -> s.getDialogue().equals("Where's me treasure?")).findFirst().get();
        Sound arr = sounds.stream().filter(s -> s.getDialogue().equals("Arr!")).findFirst().get();
        LibraryRepository repository = new LibraryRepository(app);
        repository.addFavourite(greeting);
        repository.addFavourite(arr);

        // The activity is built after both favourites are stored, so its list shows them as soon
        // as it is created.
        ListView list = Screens.start(new Intent(app, FavouriteActivity.class)).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Pirate greeting", "Where's me treasure?"), Screens.texts(list.getChildAt(0)));
        // "Arr!" has an empty context, so its category shows
        assertEquals(Arrays.asList("Pirate", "Arr!"), Screens.texts(list.getChildAt(1)));
        // FavouriteFragment plays getGameName() and counts the listen on getDialogue()
        RealmResults<FavouriteRealm> favourites = repository.getFavourites();
        FavouriteRealm first = favourites.get(0);
        assertEquals(greeting.getFileUrl(), first.getGameName());
        assertEquals(greeting.getObjectId(), first.getDialogue());

        // The second row is removed first so that index 0 still points at the first favourite;
        // favourites is live RealmResults and updates itself after each toggle.
        repository.toggleFavourite(favourites.get(1));
        repository.toggleFavourite(first);
        // Toggling a stored favourite deletes its Realm object, which makes the held reference
        // invalid.
        assertFalse(first.isValid());
        assertTrue(favourites.isEmpty());
        // The ListView redraws on the looper, so the test waits for its rows to go.
        Screens.waitFor(() -> list.getChildCount() == 0);

        // The test expects toggling the deleted favourite to store it again, so the same reference
        // is valid and the live results hold one entry.
        repository.toggleFavourite(first);
        assertTrue(first.isValid());
        assertEquals(1, favourites.size());
    }

    @Test
    public void aVersion2StoreIsMigratedWhenTheRepositoryOpensIt() {
        // The test relies on the repository opening this file in the files directory.
        File file = new File(app.getFilesDir(), "default.realm");
        // The file is created at schema version 2 with no migration, before the repository sees
        // it.
        Realm.getInstance(new RealmConfiguration(file, 2, null));
        new LibraryRepository(app);
        // A later opening shows the version the repository took the store to and what
        // LocalSchemaMigration made nullable on the way.
        long[] from = new long[1];
        boolean[] nullable = new boolean[2];
        // Long.MAX_VALUE is above any version the repository sets, so this opening always runs its
        // migration callback, which records the old version and the two nullability flags.
        Realm.getInstance(new RealmConfiguration(file, Long.MAX_VALUE, (realm, oldVersion, newVersion) -> {
            from[0] = oldVersion;
            nullable[0] = realm.getSchema().get("Favourites").isNullable("fileUrl");
            nullable[1] = realm.getSchema().get("RealmGame").isNullable("gameLegalUrl");
        }));
        assertTrue("store left at version " + from[0], from[0] > 2);
        assertTrue(nullable[0] && nullable[1]);
    }

    /**
     * Blocks the test thread on an asynchronous Parse query by idling the looper until the
     * callback has run.
     */
    private static <T extends ParseObject> List<T> find(ParseQuery<T> query) {
        List<T> found = new ArrayList<>();
        boolean[] done = new boolean[1];
        query.findInBackground((list, e) -> {
            // The callback runs on the main looper, so done stays false until waitFor idles the
            // looper.
            found.addAll(list);
            done[0] = true;
        });
        Screens.waitFor(() -> done[0]);
        return found;
    }
}
