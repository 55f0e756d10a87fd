/*
 * Robolectric tests of the catalog screen reached through Screens.firstRun. They cover the
 * categories tab and its paging, switching the active game from the Games tab, the per-game
 * disclaimer, text mode with letter headers, opening a category's sound list, the navigation
 * drawer and search. Helpers find the category list, a row by its text and the dialogs showing,
 * and tap drawer items while stepping the drawer's slide by hand; stays and opens then check
 * whether a tap started another screen of this app. Every test starts from first run, so each
 * expects Pixel Quest to be the active game at the start.
 */
package com.quavovo.gametunes.ui.activity;

import static com.quavovo.gametunes.Screens.texts;
import static com.quavovo.gametunes.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.parse.RecyclerQueryAdapter;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.Screens;
import com.quavovo.gametunes.controller.old.SectionHeaderAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.quavovo.gametunes.model2.Category;
import com.quavovo.gametunes.util.TraySettingStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    // seed.js, by name, without "Hidden Debug Room"
    private static final List<String> PIXEL_QUEST = List.of("Alchemist", "Ancient Golem", "Archer", "Bandit King",
            "Blacksmith", "Captain", "Cave Troll", "Dragon", "Elder Mage", "Forest Spirit", "Guard", "Hermit", "Innkeeper",
            "Jester", "Knight", "Librarian", "Merchant", "Miner", "Narrator", "Oracle", "Pirate", "Queen", "Ranger",
            "Shopkeeper", "Skeleton", "Thief", "Wizard");

    @Test
    public void categoriesTabShowsTheActiveGamesGridAndLoadsPage2() {
        CatalogActivity catalog = Screens.firstRun();
        TabLayout tabs = catalog.findViewById(R.id.tabLayout);
        // The first tab is titled Games, and the second carries the active game's name.
        assertEquals(List.of("Games", "Pixel Quest"), texts(tabs));
        ((View) tabs.getTabAt(1).view).performClick();

        RecyclerView grid = categories(catalog);
        // The grid shows three columns, and its first six cells match the start of the
        // alphabetical list.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(PIXEL_QUEST.subList(0, 6), texts(grid).subList(0, 6));
        ImageView cover = row(grid, "Alchemist").findViewById(R.id.gridThumbnail);
        // The cover starts as the launcher-icon placeholder; the wait ends when the shadow
        // bitmap's description shows that another image replaced it.
        waitFor(() -> !shadowOf(((BitmapDrawable) cover.getDrawable()).getBitmap()).getDescription().contains("ic_launcher"));
        // 24 a page, then the load-more row, which loads page 2 when it shows
        assertEquals(25, grid.getAdapter().getItemCount());
        assertEquals(RecyclerQueryAdapter.VIEW_TYPE_NEXT, grid.getAdapter().getItemViewType(24));
        // Scrolling the load-more row into view makes it bind, which starts the page-2 query; the
        // item count grows once the results arrive.
        grid.scrollToPosition(24);
        waitFor(() -> grid.getAdapter().getItemCount() > 25);
        // After page 2 all 27 names are loaded in order, 24 from the first page and 3 from the
        // second.
        assertEquals(PIXEL_QUEST, ((RecyclerQueryAdapter<Category, ?>) grid.getAdapter()).getObjects().stream()
                .map(Category::getCategoryName).collect(Collectors.toList()));
    }

    @Test
    public void choosingAGameShowsItsCategoriesUnderItsName() {
        CatalogActivity catalog = Screens.firstRun();
        chooseGame(catalog, "Star Courier");
        waitFor(() -> texts(catalog.findViewById(R.id.homeRecyclerView)).equals(List.of("Captain Vega", "Droid", "Mechanic", "Space Pirate")));
        // Choosing a game also moves the pager to its categories page at index 1.
        assertEquals(1, ((ViewPager) catalog.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(List.of("Games", "Star Courier"), texts(catalog.findViewById(R.id.tabLayout)));
    }

    @Test
    public void disclaimerShowsOncePerGameUntilAccepted() {
        CatalogActivity catalog = Screens.firstRun();
        // Declining Pixel Quest's disclaimer does not count as accepting it, so it shows again
        // when the game is chosen later.
        disclaimer("Pixel Quest").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        chooseGame(catalog, "Star Courier");
        disclaimer("Star Courier").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        chooseGame(catalog, "Pixel Quest");
        disclaimer("Pixel Quest").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        chooseGame(catalog, "Star Courier");
        waitFor(() -> texts(catalog.findViewById(R.id.homeRecyclerView)).contains("Droid"));
        // Both games are accepted by now, so choosing Star Courier again must show no disclaimer;
        // the settle gives a late dialog time to appear before the check.
        Screens.settle(1000);
        assertEquals(List.of(), showing("About "));
    }

    @Test
    public void textModeListsCategoriesUnderLetterHeaders() throws Exception {
        // The setting is stored before firstRun so that the catalog is built in text mode.
        new TraySettingStore(RuntimeEnvironment.getApplication()).put("TEXTMODE", true);
        RecyclerView list = categories(Screens.firstRun());
        assertTrue(list.getAdapter() instanceof SectionHeaderAdapter);
        List<String> rows = texts(list);
        // Only the rows laid out on screen are compared, as a prefix of the full sorted list.
        assertEquals(PIXEL_QUEST.subList(0, rows.size()), rows);
        assertTrue(list.getItemDecorationAt(0) instanceof StickyRecyclerHeadersDecoration);
        // Headers are drawn by the sticky decoration rather than laid out as views, so texts()
        // misses them; drawing onto a canvas lets the shadow record them.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Every drawn string that is not a row's text is taken as a header.
        List<String> headers = IntStream.range(0, drawn.getTextHistoryCount()).mapToObj(i -> drawn.getDrawnTextEvent(i).text)
                .filter(text -> !rows.contains(text)).collect(Collectors.toList());
        // one header a first letter: A, B, ...
        assertEquals(rows.stream().map(r -> r.substring(0, 1)).distinct().collect(Collectors.toList()), headers);

        row(list, "Bandit King").performClick();
        Intent open = Screens.nextStarted();
        // The expected id is read straight from the backend, not from the app.
        assertEquals(Screens.backend("Category", "categoryName", "Bandit King").getString("objectId"), open.getStringExtra("putExtra_albumId"));
        assertEquals("Bandit King", open.getStringExtra("putExtra_categoryName"));
    }

    @Test
    public void categoryTapOpensItsSoundList() throws Exception {
        // The tap goes to the thumbnail inside the grid cell, not to the cell itself.
        row(categories(Screens.firstRun()), "Cave Troll").findViewById(R.id.gridThumbnail).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(Screens.backend("Category", "categoryName", "Cave Troll").getString("objectId"), open.getStringExtra("putExtra_albumId"));
        assertEquals("Cave Troll", open.getStringExtra("putExtra_categoryName"));
        Activity sounds = Screens.start(open);
        // The sound list is expected to take its title from the category name and, once loaded, to
        // show the category's sounds.
        assertEquals("Cave Troll", sounds.getTitle().toString());
        waitFor(() -> texts(sounds.getWindow().getDecorView()).contains("Smash!"));
    }

    @Test
    public void drawerItemsOpenTheirScreenOnceAndFeedbackStartsAMail() {
        CatalogActivity catalog = Screens.firstRun();
        tap(catalog, R.id.drawerFeedback);
        // Read straight from the shadow because nextStarted skips intents without a component in
        // this app, as a mail intent is.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@app.example", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must contain the app version, device and Android release lines in this order.
        assertTrue(body, body.contains("App version: 1.0\nDevice: Robolectric\nAndroid: " + Build.VERSION.RELEASE));
        // Tapping the item for the screen already showing starts nothing; tapping another item
        // finishes the current screen and opens the next one with that item checked.
        stays(catalog, R.id.drawerSounds);
        Activity favourites = opens(catalog, R.id.drawerFavourites, FavouriteActivity.class);
        stays(favourites, R.id.drawerFavourites);
        Activity settings = opens(favourites, R.id.drawerSettings, SettingActivity.class);
        stays(settings, R.id.drawerSettings);
        opens(settings, R.id.drawerSounds, CatalogActivity.class);
    }

    @Test
    public void searchBoxSearchesTheActiveGame() throws Exception {
        CatalogActivity catalog = Screens.firstRun();
        MenuItem item = ((Toolbar) catalog.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("treasure", true);
        Intent search = Screens.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("treasure", search.getStringExtra(SearchManager.QUERY));
        assertEquals(Screens.backend("Game", "gameName", "Pixel Quest").getString("objectId"), search.getStringExtra("gameId"));
    }

    private static RecyclerView categories(Activity catalog) {
        // Waits until at least one row is laid out, which means the first page has loaded and been
        // bound.
        RecyclerView list = catalog.findViewById(R.id.homeRecyclerView);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, String text) {
        // Only attached rows are searched, so the text must be scrolled into view first; the
        // failure message lists what is showing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Taps the game's row on the Games tab. */
    private static void chooseGame(Activity catalog, String name) {
        ((View) ((TabLayout) catalog.findViewById(R.id.tabLayout)).getTabAt(0).view).performClick();
        row(catalog.findViewById(R.id.gameListRecyclerView), name).performClick();
        // The wait ends when the chosen game's name shows on the tab strip.
        waitFor(() -> texts(catalog.findViewById(R.id.tabLayout)).contains(name));
    }

    private static List<Dialog> showing(String title) {
        // getShownDialogs also lists dialogs that were dismissed, so only those still showing
        // count; a dialog matches when its first visible text starts with the title.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).get(0).startsWith(title)).collect(Collectors.toList());
    }

    /** The one disclaimer showing for the game. */
    private static AlertDialog disclaimer(String game) {
        waitFor(() -> !showing("About " + game).isEmpty());
        // The extra 500 ms lets a second copy appear, so the size check catches a disclaimer shown
        // twice.
        Screens.settle(500);
        List<Dialog> shown = showing("About " + game);
        assertEquals(1, shown.size());
        return (AlertDialog) shown.get(0);
    }

    /** Taps the drawer item with the drawer open; the drawer slides shut. */
    private static void tap(Activity screen, int item) {
        DrawerLayout drawer = screen.findViewById(R.id.drawerLayout);
        NavigationView navigation = screen.findViewById(R.id.navigationView);
        // Opening without animation puts the drawer fully open at once; the item action then
        // starts it sliding shut.
        drawer.openDrawer(navigation, false);
        navigation.getMenu().performIdentifierAction(item, 0);
        // At most 50 steps of 20 ms, about one second of looper time, are run; computeScroll moves
        // the drawer's scroller on, since nothing draws during the test.
        for (int i = 0; i < 50 && drawer.isDrawerVisible(navigation); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll(); // a frame
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(navigation));
    }

    private static void stays(Activity screen, int item) {
        tap(screen, item);
        // Null means no screen of this app was started, and the current screen must stay open.
        assertNull(Screens.nextStarted());
        assertFalse(screen.isFinishing());
    }

    private static Activity opens(Activity screen, int item, Class<?> next) {
        tap(screen, item);
        Intent intent = Screens.nextStarted();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // The old screen must be finishing, and the new one must show the tapped item as checked
        // in its own drawer.
        assertTrue(screen.isFinishing());
        Activity opened = Screens.start(intent);
        assertEquals(item, ((NavigationView) opened.findViewById(R.id.navigationView)).getCheckedItem().getItemId());
        return opened;
    }
}
