/*
 * Drives the catalog's toolbar search from a first run and checks the results screen. It checks
 * which rows a query yields, that tapping a result plays its file, and that the actions sheet adds
 * a favourite. It also checks that a query matching nothing leaves an empty but visible list, and
 * that the up arrow returns to the catalog. The search helper submits a query and returns the
 * results activity the catalog launched, already loaded, so each call yields a fresh results
 * screen. Row, sheet and loading helpers come from SoundListTest; they accept SearchResultActivity
 * because loaded is bounded by SoundListActivity.
 */
package com.quavovo.gametunes.ui.activity;

import static com.quavovo.gametunes.ui.activity.SoundListTest.assertUpReturnsToTheCatalog;
import static com.quavovo.gametunes.ui.activity.SoundListTest.loaded;
import static com.quavovo.gametunes.ui.activity.SoundListTest.row;
import static com.quavovo.gametunes.ui.activity.SoundListTest.rowTexts;
import static com.quavovo.gametunes.ui.activity.SoundListTest.sheet;
import static com.quavovo.gametunes.ui.activity.SoundListTest.sound;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.quavovo.gametunes.R;
import com.quavovo.gametunes.Screens;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/**
 * Searching from the catalog's search box: the active game's (Pixel Quest's) sounds whose
 * dialogue, context or category name holds the text.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void findsTheActiveGamesSoundsByDialogueContextOrCategoryAndAResultPlaysAndActs() {
        CatalogActivity catalog = Screens.firstRun();
        // "treasure" is in a dialogue of each game (and "Treasure" in another of Pixel Quest's)
        SearchResultActivity result = search(catalog, "treasure");
        // Only one row, though another Pixel Quest dialogue holds "Treasure": the search is
        // expected to match case-sensitively and to leave the other game's sound out.
        assertEquals(List.of("Where's me treasure?"), rowTexts(result));
        // Compared after sorting because the test fixes which sounds match, not the order the
        // results screen lists them in.
        assertEquals(List.of("Buy something, will ya?", "Where's me treasure?"), sorted(rowTexts(search(catalog, "greeting"))));
        assertEquals(List.of("Me hungry.", "Smash!"), sorted(rowTexts(search(catalog, "Troll"))));

        Sound sound = sound(result, "Where's me treasure?");
        // Gives the shadow player a 10000 ms clip for this file's source so that it can prepare
        // and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getFileUrl()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        row(result, "Where's me treasure?").findViewById(R.id.itemContainer).performClick();
        // mediaPlayer stays null until the first tap, hence the null check before isPlaying.
        Screens.waitFor(() -> result.mediaPlayer != null && result.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(sound.getFileUrl()), shadowOf(result.mediaPlayer).getDataSource());

        // A second repository on the same context reads the stored favourites, and the count is
        // taken first so the new entry is expected at index favourites.
        LibraryRepository store = new LibraryRepository(result);
        int favourites = store.getFavourites().size();
        sheet(result, "Where's me treasure?").findViewById(R.id.set_favourite).performClick();
        assertEquals(favourites + 1, store.getFavourites().size());
        // The favourite's dialogue field holds the sound's objectId, not its dialogue text.
        assertEquals(sound.getObjectId(), store.getFavourites().get(favourites).getDialogue());
        // Passes the new favourite to toggleFavourite so the add made through the sheet is undone.
        store.toggleFavourite(store.getFavourites().get(favourites));
    }

    @Test
    public void aTextThatMatchesNothingShowsAnEmptyListWithoutTheLoader() {
        SearchResultActivity result = search(Screens.firstRun(), "no such sound");
        // loaded has already waited for the loader to go, so this checks that it stays hidden and
        // the list is shown with zero items rather than hidden.
        assertEquals(View.GONE, result.pbLoader.getVisibility());
        assertEquals(View.VISIBLE, result.recyclerView.getVisibility());
        assertEquals(0, result.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void upArrowFinishesTheResultsAndBringsTheCatalogBack() {
        assertUpReturnsToTheCatalog(search(Screens.firstRun(), "treasure"));
    }

    /** Submits the text in the catalog's search box and opens the loaded results it starts. */
    private static SearchResultActivity search(CatalogActivity catalog, String text) {
        MenuItem item = ((Toolbar) catalog.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // Expands the search action the way a tap would, then the query is set with submit true,
        // which fires the submit that makes the catalog start the results screen.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, true);
        // nextStarted gives the intent the catalog just launched; starting it and waiting for its
        // loader yields the results.
        return loaded((SearchResultActivity) Screens.start(Screens.nextStarted()));
    }

    private static List<String> sorted(List<String> texts) {
        // Stream.toList returns an unmodifiable list, which is enough since the result is only
        // compared.
        return texts.stream().sorted().toList();
    }
}
