/*
 * Robolectric tests of the favourites screen. addFavourites goes through first run, opens the
 * Knight category of the active game, adds sounds from each row's action sheet and opens
 * FavouriteActivity from the drawer, keeping that activity in the favourites field. The tests then
 * play a favourite while watching the player, the seek bar and the backend listen count, use the
 * sheet to set ringtones, flag and remove, and check that a broken download leaves no file.
 * Backend counters are read straight through Screens.backend, and MediaPlayer is Robolectric's
 * shadow, told clip lengths through addMediaInfo.
 */
package com.quavovo.gametunes.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.Screens;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.FavouriteRealm;
import com.quavovo.gametunes.ui.fragment.FavouriteFragment;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Set by openFavourites and used wherever the activity or its fragment manager is needed.
     */
    private FavouriteActivity favourites;

    @Test
    public void favouritesAddedFromSoundListShowAndPlay() {
        ListView list = addFavourites("None shall pass.", "Halt!");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(asList("Guarding the bridge", "None shall pass."), Screens.texts(list.getChildAt(0)));
        assertEquals(asList("Knight", "Halt!"), Screens.texts(list.getChildAt(1)));
        ImageView cover = list.getChildAt(1).findViewById(R.id.gameCover);
        // Cover images load asynchronously, so the wait ends once one has been set.
        Screens.waitFor(() -> cover.getDrawable() != null);

        // Read before playing so that the increment can be checked afterwards.
        int listens = count("Halt!", "listens");
        String url = sound("Halt!").optString("fileUrl");
        // The shadow player prepares only sources it knows; this registers a 1500 ms clip with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1500, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener captures the player that the screen creates, so its state can be
        // checked.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        list.getChildAt(1).performClick();
        Screens.waitFor(() -> player[0] != null && player[0].isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(player[0]).getDataSource());
        SeekBar seekBar = ((View) list.getParent()).findViewById(R.id.progress);
        // The seek bar's maximum is the clip's length in milliseconds.
        assertEquals(1500, seekBar.getMax());
        // Playing counts a listen on the backend; the count changes asynchronously, so the test
        // waits for any change and then checks it went up by exactly one.
        Screens.waitFor(() -> count("Halt!", "listens") != listens);
        assertEquals(listens + 1, count("Halt!", "listens"));
        // Lets the clip end so that the seek bar's polling task stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player[0].isPlaying());

        // Once ended, a tap plays it again; the screen's end frees the player.
        list.getChildAt(1).performClick();
        Screens.waitFor(() -> player[0].isPlaying());
        favourites.getSupportFragmentManager().beginTransaction()
                .remove(favourites.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        // commitNow removes the fragment at once, and its teardown is expected to release the
        // player to END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
        Screens.settle(500);
    }

    @Test
    public void sheetSetsFavouriteAsRingtoneNotificationAndAlarm() {
        ListView list = addFavourites("Halt!");
        // Pairs each sheet item with the RingtoneManager type it should set.
        int[][] items = {{R.id.set_ringtone, RingtoneManager.TYPE_RINGTONE},
                {R.id.set_message, RingtoneManager.TYPE_NOTIFICATION}, {R.id.set_alarm, RingtoneManager.TYPE_ALARM}};
        for (int[] item : items) {
            // Read before each tap, so exactly one new toast is expected per item.
            int toasts = ShadowToast.shownToastCount();
            list.getChildAt(0).findViewById(R.id.moreActions).performClick();
            sheetItem(item[0]).performClick();
            // The default URI for the type becomes non-null once the sound has been set.
            Screens.waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(favourites, item[1]) != null);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            // What the app shows for every type: SetNotificationContinuation has a single success text.
            assertEquals("Notification sound set", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aDownloadThatBreaksOffLeavesNoFileBehind() {
        // Every request gets a 100-byte partial reply, after which the connection breaks off.
        HttpServer server = Screens.server(Screens::dropDownload);
        try {
            FavouriteRealm favourite = new FavouriteRealm();
            // setGameName holds the file URL here, pointing at the local server.
            favourite.setGameName(Screens.url(server) + "/halt.mp3");
            LibraryRepository store = new LibraryRepository(RuntimeEnvironment.getApplication());
            // Toggling a new favourite stores it; the same call at the end removes it again.
            store.toggleFavourite(favourite);
            ListView list = openFavourites(Screens.firstRun());
            int toasts = ShadowToast.shownToastCount();
            list.getChildAt(0).findViewById(R.id.moreActions).performClick();
            sheetItem(R.id.set_ringtone).performClick();
            // The failure toast marks the end of the attempt, after which no partial file may
            // remain.
            Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "gametunes/halt.mp3").exists());
            store.toggleFavourite(favourite);
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void sheetFlagsAndRemovesFavourite() {
        ListView list = addFavourites("Halt!");
        int flags = count("Halt!", "flags");
        list.getChildAt(0).findViewById(R.id.moreActions).performClick();
        sheetItem(R.id.set_flag).performClick();
        // The flag count changes asynchronously, so the test waits for a change and then checks it
        // went up by exactly one.
        Screens.waitFor(() -> count("Halt!", "flags") != flags);
        assertEquals(flags + 1, count("Halt!", "flags"));

        list.getChildAt(0).findViewById(R.id.moreActions).performClick();
        sheetItem(R.id.set_favourite).performClick();
        // The adapter drops the row at once, while the list's child views go only after the looper
        // runs.
        assertEquals(0, list.getAdapter().getCount());
        Screens.waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void withoutFavouritesTheListIsEmpty() {
        ListView list = openFavourites(Screens.firstRun());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getChildCount());
    }

    @After
    public void forgetCurrentSound() {
        // Runs after every test and clears the current sound through a new FavouriteFragment.
        new FavouriteFragment().setCurrentSound(null);
    }

    // Adds Knight sounds of Pixel Quest (the active game) from their sound-list sheets, then
    // opens the favourites screen from the catalog's drawer.
    private ListView addFavourites(String... dialogues) {
        CatalogActivity catalog = Screens.firstRun();
        ((TabLayout) catalog.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView grid = catalog.findViewById(R.id.homeRecyclerView);
        // Knight is the 15th category, at index 14, so the grid must hold more than 14 items
        // before it scrolls there.
        Screens.waitFor(() -> grid.getAdapter().getItemCount() > 14);
        grid.scrollToPosition(14);
        row(grid, "Knight").findViewById(R.id.gridThumbnail).performClick();
        Activity sounds = Screens.start(Screens.nextStarted());
        RecyclerView soundList = sounds.findViewById(R.id.recyclerView);
        // Knight is expected to have three sounds, and the list becomes visible once they have
        // loaded.
        Screens.waitFor(() -> soundList.getVisibility() == View.VISIBLE && soundList.getChildCount() == 3);
        for (String dialogue : dialogues) {
            row(soundList, dialogue).findViewById(R.id.moreActions).performClick();
            sheetItem(R.id.set_favourite).performClick();
        }
        return openFavourites(catalog);
    }

    private ListView openFavourites(CatalogActivity catalog) {
        NavigationView drawer = catalog.findViewById(R.id.navigationView);
        // The drawer action runs without opening the drawer, and the FavouriteActivity it starts
        // is built and kept in the field.
        drawer.getMenu().performIdentifierAction(R.id.drawerFavourites, 0);
        favourites = (FavouriteActivity) Screens.start(Screens.nextStarted());
        return favourites.findViewById(R.id.recyclerView);
    }

    private static View row(ViewGroup list, String text) {
        // A condition that is always true makes waitFor idle the looper once, so pending layout is
        // done before rows are read.
        Screens.waitFor(() -> true);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + Screens.texts(list));
    }

    private static View sheetItem(int id) {
        // The sheet is the latest dialog, and it must be showing before its item is looked up.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static int count(String dialogue, String key) {
        // optInt gives 0 when the key is missing, so a sound that was never counted reads as 0.
        return sound(dialogue).optInt(key);
    }

    private static JSONObject sound(String dialogue) {
        return Screens.backend("Sound", "dialogue", dialogue);
    }
}
