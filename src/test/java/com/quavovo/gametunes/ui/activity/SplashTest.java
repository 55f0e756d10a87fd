/*
 * Runs the splash screen's start-up paths. A first run shows the licence dialog and accepting it
 * stores the games, while later starts go straight on to the catalog. Declining or cancelling the
 * licence closes the app. Without a network a retry layout shows, and an empty backend or a
 * failing store shows the load error. Cached games reload when they are too old or when a push
 * marks them new, and a remote-config rule can demand an update. Each test sets preferences, the
 * connectivity state or Parse's server URL, starts the splash, then reads its layouts, dialogs and
 * next started intent. After each test the remote-config defaults are cleared so one test's update
 * rule does not reach the next.
 */
package com.quavovo.gametunes.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.parse.Parse;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.Screens;
import com.quavovo.gametunes.model.LibraryRepository;
import com.quavovo.gametunes.model2.Game;
import com.quavovo.gametunes.util.SettingsHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void resetRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.emptyMap());
    }

    private Activity splash(Intent intent) {
        // setClass keeps the given intent's extras, which the push test relies on.
        return Screens.start(intent.setClass(app, SplashActivity.class));
    }

    private static boolean shown(Activity activity, int id) {
        // True only for VISIBLE; GONE and INVISIBLE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstRunAcceptsTheLicenceLoadsTheGamesAndLaterStartsOpenTheCatalogAtOnce() {
        Screens.firstRun();
        LibraryRepository store = new LibraryRepository(app);
        // Two games are stored, and Pixel Quest sorts first.
        assertEquals("Pixel Quest", store.getSortedGames().get(0).getGameName());
        assertEquals(2, store.getGames().size());
        assertFalse(SettingsHelper.isFirstRun(app));

        Activity later = splash(new Intent());
        // A later start goes straight to the catalog and finishes the splash.
        Intent next = shadowOf(later).getNextStartedActivity();
        assertEquals(CatalogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void decliningOrLeavingTheLicenceClosesTheApp() {
        Activity first = splash(new Intent());
        // The negative button declines; the second run below cancels the dialog instead, and both
        // must close the app.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitFor(first::isFinishing);

        Activity second = splash(new Intent());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        Screens.waitFor(second::isFinishing);
        assertFalse(SettingsHelper.isEulaAccepted(app));
        // Neither run may start another screen.
        assertNull(Screens.nextStarted());
    }

    @Test
    public void withoutNetworkTheRetryButtonLoadsOnceTheNetworkIsBack() {
        // Marks the licence accepted so that start-up reaches the network check.
        SettingsHelper.setEulaAccepted(app);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Saved so the network can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = splash(new Intent());
        assertTrue(shown(splash, R.id.layoutNoInternet));
        assertFalse(shown(splash, R.id.layoutFirstRun));

        splash.findViewById(R.id.buttonRetry).performClick();
        // A retry while the network is still missing keeps the retry layout and starts nothing.
        assertTrue(shown(splash, R.id.layoutNoInternet));
        assertNull(Screens.nextStarted());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        splash.findViewById(R.id.buttonRetry).performClick();
        assertFalse(shown(splash, R.id.layoutNoInternet));
        // With the network back, the retry loads the games and starts the next screen.
        Screens.waitFor(() -> Screens.nextStarted() != null);
        assertEquals(2, new LibraryRepository(app).getGames().size());
    }

    @Test
    public void aBackendWithNoGamesShowsTheLoadError() {
        // Every request is answered with an empty result list, so no games come back.
        HttpServer server = Screens.server(exchange -> Screens.answer(exchange, "{\"results\":[]}"));
        try {
            Parse.initialize(app, "gametunes", Screens.url(server) + "/parse");
            SettingsHelper.setEulaAccepted(app);
            Activity splash = splash(new Intent());
            TextView text = splash.findViewById(R.id.textNoInternet);
            Screens.waitFor(() -> shown(splash, R.id.layoutNoInternet));
            assertEquals(app.getString(R.string.splash_text_parseLoadError), text.getText().toString());
            assertFalse(shown(splash, R.id.layoutFirstRun));
            assertNull(Screens.nextStarted());
        } finally {
            server.stop(0);
            Parse.initialize(app, "gametunes", app.getString(R.string.parse_server_url));
        }
    }

    @Test
    public void aFirstRunWhoseGamesCannotBeSavedShowsTheLoadError() {
        SettingsHelper.setEulaAccepted(app);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = (SplashActivity) splash(new Intent());
        // As the store does once it is closed
        splash.database = new LibraryRepository(app) {
            @Override
            public void addGame(Game game) {
                throw new IllegalStateException("closed");
            }
        };
        // The store's addGame now throws, and it is swapped in before the network returns, so the
        // save made by the retry's load is the one that fails.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        splash.findViewById(R.id.buttonRetry).performClick();
        Screens.waitFor(() -> shown(splash, R.id.layoutNoInternet));
        assertEquals(app.getString(R.string.splash_text_parseLoadError), ((TextView) splash.findViewById(R.id.textNoInternet)).getText().toString());
        assertFalse(shown(splash, R.id.layoutFirstRun));
        assertNull(Screens.nextStarted());
    }

    @Test
    public void cachedGamesReloadWhenOverSevenDaysOldOrWhenAPushSaysNew() {
        Screens.firstRun();
        // A cache saved 7 days and 60 seconds ago must not reload: the next screen starts at once
        // and the saved load time is unchanged.
        long sevenDaysAgo = loadedDaysAgo(7);
        assertNotNull(shadowOf(splash(new Intent())).getNextStartedActivity());
        assertEquals(sevenDaysAgo, new LibraryRepository(app).getLastLoadTime());

        // A cache 8 days old must reload.
        loadedDaysAgo(8);
        assertReloads(splash(new Intent()));

        loadedDaysAgo(0);
        // A push payload under com.parse.Data with isNew true forces a reload even though the
        // cache was just saved.
        assertReloads(splash(new Intent().putExtra("com.parse.Data", "{\"isNew\":true}")));
    }

    private long loadedDaysAgo(int days) {
        // Seconds, not milliseconds; the 3600L keeps the product long. For 7 days this gives now
        // minus 604800 minus 60 seconds.
        long time = System.currentTimeMillis() / 1000 - days * 24 * 3600L - 60;
        // commit writes at once, so the splash started next reads the new time.
        app.getSharedPreferences("library", Context.MODE_PRIVATE).edit().putLong("savedPosition", time).commit();
        return time;
    }

    private void assertReloads(Activity splash) {
        // The reload message is shown in the first-run layout's text.
        assertEquals(app.getString(R.string.splash_text_reloadGame), ((TextView) splash.findViewById(R.id.textFirstRun)).getText().toString());
        Screens.waitFor(() -> Screens.nextStarted() != null);
        // A reload must store a load time within the last 30 seconds.
        assertTrue(new LibraryRepository(app).getLastLoadTime() > System.currentTimeMillis() / 1000 - 30);
    }

    @Test
    public void aRequiredNewerVersionShowsTheUpdateDialog() {
        Map<String, Object> config = new HashMap<>();
        config.put("must_update", true);
        config.put("must_update_version", "1");
        config.put("must_update_title", "Update");
        config.put("must_update_message", "Please update GameTunes");
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        splash(new Intent());
        // With version "1", the licence dialog shows instead of the update dialog, so no update is
        // demanded.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Licence agreement", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        config.put("must_update_version", "2");
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        // With version "2", the update dialog shows, using the configured title and message.
        Activity splash = splash(new Intent());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(update).getTitle().toString());
        assertEquals("Please update GameTunes", shadowOf(update).getMessage().toString());
        // Confirming the update finishes the splash and starts an ACTION_SENDTO intent.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(splash::isFinishing);
        Intent mail = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    }
}
