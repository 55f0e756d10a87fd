/*
 * Opens a category's sound list from the catalog's grid against the local backend. It checks row
 * order, playback through tapping, the seek bar and the listens counter. It also checks the
 * actions sheet's ringtone, notification, alarm, favourite and flag items, and the up arrow. The
 * package-level static helpers are shared with SearchTest. openCategory navigates from a first
 * run, loaded waits for the loader to hide, sound and row look items up by dialogue, and sheet
 * opens a row's actions dialog. backend reads a sound's counters from the server, so a count taken
 * before an action can be compared with the count after it.
 */
package com.quavovo.gametunes.ui.activity;

import static android.media.RingtoneManager.TYPE_ALARM;
import static android.media.RingtoneManager.TYPE_NOTIFICATION;
import static android.media.RingtoneManager.TYPE_RINGTONE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.parse.Parse;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.Screens;
import com.quavovo.gametunes.controller.old.ParseSoundListAdapter;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.FavouriteRealm;
import com.quavovo.gametunes.model2.Sound;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The sound list of a category opened from the catalog's grid: order, playback and the actions
 * sheet, against the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundListTest {

    @Test
    public void listsMostListenedFirstAndTapPlaysOnceWithSeekBarAndOneListen() throws Exception {
        SoundListActivity list = openCategory("Pirate");
        List<String> loaded = new ArrayList<>();
        for (Sound sound : sounds(list)) {
            loaded.add(sound.getDialogue());
        }
        // Membership is compared after sorting; the order is checked separately below by listens.
        assertEquals(List.of("Arr!", "Walk the plank!", "Where's me treasure?"), loaded.stream().sorted().toList());
        // Each adjacent pair must not rise in listens: counts 5, 5, 2 pass, while 2, 5 fails.
        for (int i = 1; i < loaded.size(); i++) {
            assertTrue(sounds(list).get(i - 1).getInt("listens") >= sounds(list).get(i).getInt("listens"));
        }
        // The visible rows show the adapter's objects in the same order.
        assertEquals(loaded, rowTexts(list));

        Sound sound = sound(list, "Walk the plank!");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getFileUrl()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Taken from the backend before the tap so the later counts can be compared with it
        // exactly.
        int listens = backend(sound, "listens");
        row(list, "Walk the plank!").findViewById(R.id.itemContainer).performClick();
        // The player is created and started on the tap, not when the list opens, so the wait
        // allows for it still being null.
        Screens.waitFor(() -> list.mediaPlayer != null && list.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(sound.getFileUrl()), shadowOf(list.mediaPlayer).getDataSource());
        SeekBar seekBar = list.findViewById(R.id.progress);
        // The seek bar's maximum comes from the 10000 ms duration registered above.
        assertEquals(10000, seekBar.getMax());
        // idleFor moves the main looper's clock forward, so the shadow player is 2000 ms in and
        // the seek bar's update picks that up; 3 more seconds makes it 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.waitFor(() -> seekBar.getProgress() == 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.waitFor(() -> seekBar.getProgress() == 5000);
        // The listen is counted on the backend some time after playback starts, so the test waits
        // for it rather than asserting at once.
        Screens.waitFor(() -> backend(sound, "listens") > listens);

        MediaPlayer player = list.mediaPlayer;
        // A tap on the row that is already playing must keep the same player running.
        row(list, "Walk the plank!").findViewById(R.id.itemContainer).performClick();
        // Gives a second listen or a restart time to happen before the checks below.
        Screens.settle(1000);
        assertTrue(player == list.mediaPlayer && player.isPlaying());
        // A restart would have reset the player to the start.
        assertTrue(player.getCurrentPosition() >= 5000);
        // Exactly one listen for the whole run, not one per tap.
        assertEquals(listens + 1, backend(sound, "listens"));
    }

    @Test
    public void aSoundPlaysAgainOnceItHasEndedAndAfterTheScreenPaused() {
        SoundListActivity list = openCategory("Pirate");
        // A 1000 ms clip, so idling 2 seconds lets it end before the next tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound(list, "Arr!").getFileUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View row = row(list, "Arr!");
        row.findViewById(R.id.itemContainer).performClick();
        Screens.waitFor(() -> list.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once the clip has ended the player no longer plays, and the tap below must start it
        // again.
        assertFalse(list.mediaPlayer.isPlaying());
        row.findViewById(R.id.itemContainer).performClick();
        Screens.waitFor(() -> list.mediaPlayer.isPlaying());

        // A pause and resume cycle; the tap after it must still start playback.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        row.findViewById(R.id.itemContainer).performClick();
        Screens.waitFor(() -> list.mediaPlayer.isPlaying());
        // The row's loading indicator must be hidden once the sound is playing.
        assertEquals(View.GONE, row.findViewById(R.id.soundLoading).getVisibility());
        // Lets the clip end so that the seek bar's polling task stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aDownloadThatBreaksOffFailsAndLeavesNoFileBehind() {
        // A local server: requests for .mp3 paths go through dropDownload, and the answer is one
        // sound whose fileUrl points back at this server's arr.mp3.
        HttpServer server = Screens.server(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith(".mp3")) {
                Screens.dropDownload(exchange);
            }
            Screens.answer(exchange, "{\"results\":[{\"objectId\":\"s1\",\"dialogue\":\"Arr!\",\"fileUrl\":\""
                    + Screens.url(exchange.getHttpContext().getServer()) + "/arr.mp3\"}]}");
        });
        // Parse is pointed at this server for the test; the finally block points it back at the
        // configured URL so later tests reach the usual backend.
        Parse.initialize(RuntimeEnvironment.getApplication(), "gametunes", Screens.url(server) + "/parse");
        try {
            // Starts the list straight from an intent with album id c1 and the category name,
            // without going through the catalog.
            SoundListActivity list = loaded((SoundListActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), SoundListActivity.class)
                    .putExtra("putExtra_albumId", "c1").putExtra("putExtra_categoryName", "Pirate")));
            sheet(list, "Arr!").findViewById(R.id.set_ringtone).performClick();
            waitForToast(list.getString(R.string.toast_set_ringtone_failed));
            // The broken download must not leave a partial file in the ringtones folder.
            assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "gametunes/arr.mp3").exists());
        } finally {
            server.stop(0);
            Parse.initialize(RuntimeEnvironment.getApplication(), "gametunes", RuntimeEnvironment.getApplication().getString(R.string.parse_server_url));
        }
    }

    @Test
    public void setAsRingtoneNotificationAndAlarmMakesTheDownloadedFileTheDefault() throws Exception {
        SoundListActivity list = openCategory("Pirate");
        Sound sound = sound(list, "Arr!");
        // Fetches the served bytes separately so the saved copies can be compared with them.
        byte[] served = read(new URL(sound.getFileUrl()).openStream());
        // The file name is the URL's last path segment; a URL ending in /arr.mp3 gives arr.mp3.
        String name = sound.getFileUrl().substring(sound.getFileUrl().lastIndexOf('/') + 1);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "gametunes/" + name);
        // Parallel arrays: index i pairs a sheet item with its RingtoneManager type and its
        // success toast.
        int[] items = {R.id.set_ringtone, R.id.set_message, R.id.set_alarm};
        int[] types = {TYPE_RINGTONE, TYPE_NOTIFICATION, TYPE_ALARM};
        int[] toasts = {R.string.toast_set_ringtone_successfully, R.string.toast_set_notification_successfully, R.string.toast_set_alarm_successfully};
        for (int i = 0; i < items.length; i++) {
            sheet(list, "Arr!").findViewById(items[i]).performClick();
            waitForToast(list.getString(toasts[i]));
            // Each of the three actions writes the same file, and its bytes must equal the served
            // ones.
            assertArrayEquals(served, Files.readAllBytes(file.toPath()));
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(list, types[i]);
            // The default must be a row under the external audio MediaStore URI; the message shows
            // the actual URI if it is not.
            assertTrue(String.valueOf(uri), uri != null && uri.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"));
            try (Cursor row = list.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.TITLE}, null, null, null)) {
                assertTrue(row.moveToFirst());
                // The title is the category, an underscore and the file name, for example
                // Pirate_arr.mp3.
                assertEquals("Pirate_" + name, row.getString(0));
            }
            // Reading through the content URI must also return the served bytes.
            assertArrayEquals(served, read(list.getContentResolver().openInputStream(uri)));
        }
    }

    @Test
    public void setAsRingtoneOfAWavSoundShowsTheFailureToast() {
        SoundListActivity list = openCategory("Wizard");
        sheet(list, "Zap!").findViewById(R.id.set_ringtone).performClick();
        waitForToast(list.getString(R.string.toast_set_ringtone_failed));
        // The failure leaves no default ringtone set; the replaceAll below strips everything up to
        // the last slash, the same as the substring used above.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(list, TYPE_RINGTONE));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "gametunes/"
                + sound(list, "Zap!").getFileUrl().replaceAll(".*/", "")).exists());
    }

    @Test
    public void favouriteStoresTheSoundAndFlagCountsOneFlag() throws Exception {
        SoundListActivity list = openCategory("Pirate");
        Sound sound = sound(list, "Where's me treasure?");
        LibraryRepository store = new LibraryRepository(list);
        int favourites = store.getFavourites().size();
        sheet(list, "Where's me treasure?").findViewById(R.id.set_favourite).performClick();
        assertEquals(favourites + 1, store.getFavourites().size());
        FavouriteRealm favourite = store.getFavourites().get(favourites);
        assertEquals(sound.getObjectId(), favourite.getDialogue());
        // The favourite keeps the sound's file URL in its gameName field.
        assertEquals(sound.getFileUrl(), favourite.getGameName());
        store.toggleFavourite(favourite);

        int flags = backend(sound, "flags");
        sheet(list, "Where's me treasure?").findViewById(R.id.set_flag).performClick();
        Screens.waitFor(() -> backend(sound, "flags") > flags);
        // After the count rises, the short settle lets a duplicate flag show up before the exact
        // +1 check.
        Screens.settle(500);
        assertEquals(flags + 1, backend(sound, "flags"));
    }

    @Test
    public void upArrowFinishesTheListAndBringsTheCatalogBack() {
        assertUpReturnsToTheCatalog(openCategory("Pirate"));
    }

    /** Taps the toolbar's up arrow: the list finishes and the catalog comes to the front. */
    static void assertUpReturnsToTheCatalog(SoundListActivity list) {
        Toolbar toolbar = list.findViewById(R.id.the_toolbar);
        // The up arrow is an ImageButton child of the toolbar, so every ImageButton child found is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(list.isFinishing());
        // The next started intent must name the catalog.
        assertEquals(CatalogActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** From the first run, taps the category in the catalog's grid and opens its loaded sound list. */
    static SoundListActivity openCategory(String category) {
        CatalogActivity catalog = Screens.firstRun();
        // Tab 1 holds the categories grid that the category is picked from.
        catalog.mTabLayout.getTabAt(1).select();
        Screens.waitFor(() -> true);
        RecyclerView grid = catalog.findViewById(R.id.homeRecyclerView);
        View[] cell = new View[1];
        // Scrolls down until the category shows; the load-more row loads the next page on its own.
        Screens.waitFor(() -> {
            cell[0] = visibleRow(grid, category);
            // Scrolls half the grid's height on each miss and not at all once the cell shows, so
            // the found cell stays where it was read.
            grid.scrollBy(0, cell[0] == null ? grid.getHeight() / 2 : 0);
            return cell[0] != null;
        });
        cell[0].findViewById(R.id.gridThumbnail).performClick();
        return loaded((SoundListActivity) Screens.start(Screens.nextStarted()));
    }

    /**
     * Generic so callers get back the type they passed, such as SearchResultActivity.
     */
    static <T extends SoundListActivity> T loaded(T list) {
        Screens.waitFor(() -> list.pbLoader.getVisibility() == View.GONE);
        return list;
    }

    static List<Sound> sounds(SoundListActivity list) {
        // The cast assumes the list's adapter is a ParseSoundListAdapter and throws
        // ClassCastException otherwise.
        return ((ParseSoundListAdapter) list.recyclerView.getAdapter()).getObjects();
    }

    static Sound sound(SoundListActivity list, String dialogue) {
        // Takes the first match if several sounds share the dialogue; get throws
        // NoSuchElementException when none does.
        return sounds(list).stream().filter(s -> dialogue.equals(s.getDialogue())).findFirst().get();
    }

    /** The dialogues of the visible rows, top to bottom. */
    static List<String> rowTexts(SoundListActivity list) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled out of view are not included.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            texts.add(((TextView) list.recyclerView.getChildAt(i).findViewById(R.id.dialogue)).getText().toString());
        }
        return texts;
    }

    static View row(SoundListActivity list, String dialogue) {
        // Returns null when no visible row holds the dialogue.
        return visibleRow(list.recyclerView, dialogue);
    }

    /** Opens the row's actions sheet. */
    static Dialog sheet(SoundListActivity list, String dialogue) {
        row(list, dialogue).findViewById(R.id.moreActions).performClick();
        // Waits until the newest dialog exists and is showing, since the sheet may not appear at
        // once.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static View visibleRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Null when no visible row holds the text; openCategory relies on this to decide whether
        // to scroll.
        return null;
    }

    /** The toast arrives from the UI executor after the download; shows the last toast if not. */
    private static void waitForToast(String text) {
        try {
            Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError timedOut) {
            // Asserting again after a timeout makes the failure report the expected text next to
            // the latest toast.
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The sound's counter as the backend holds it now. */
    static int backend(Sound sound, String key) {
        // optInt gives 0 when the backend record lacks the key.
        return Screens.backend("Sound", "objectId", sound.getObjectId()).optInt(key);
    }

    static byte[] read(InputStream in) throws java.io.IOException {
        // The try-with-resources closes the stream passed in, even if reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
