/*
 * Static helpers shared by the Robolectric tests. launch and start build activities from intents,
 * and nextStarted takes the next intent aimed at this app from the application's queue of started
 * activities. waitFor and settle idle the main looper while backend replies arrive on other
 * threads. texts flattens a view tree into its visible strings so tests can compare what a screen
 * shows. server, url, answer and dropDownload run a loopback HTTP server with canned or broken
 * replies, and backend reads a record straight from the configured Parse server to check what the
 * app wrote. The looper moves forward only when one of these helpers idles it.
 */
package com.quavovo.gametunes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovo.gametunes.ui.activity.CatalogActivity;
import com.quavovo.gametunes.ui.activity.SplashActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens under Robolectric: starts activities as Android would, lets the main
 * looper run while the backend answers, and reads what a screen shows.
 */
public class Screens {

    /**
     * Runs the main looper until the condition holds; network answers arrive from other threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The 20-second deadline is checked only between polls, so a condition that never holds
        // fails with "timed out" rather than hanging the test.
        long end = System.currentTimeMillis() + 20000;
        // Idling before the first check runs everything already queued, so a condition that holds
        // after pending tasks passes without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Sleeping gives background threads such as network callbacks time to post their
                // results before the looper is drained again, so each round costs at least 20 ms.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lets the main looper run for a while.
     */
    public static void settle(long millis) {
        // A time-only condition makes waitFor idle the looper every 20 ms until the time has
        // passed; settle(500) gives about 25 rounds.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Starts the activity of the intent, then each activity of this app that it starts in turn,
     * and returns the last one.
     */
    public static Activity launch(Intent intent) {
        Activity activity = start(intent);
        Intent next;
        // Each activity gets 3 seconds to run its startup work and start a successor; a successor
        // started later than that is not picked up, and the chain ends.
        settle(3000);
        // nextStarted skips intents for other packages, so the chain ends at the first screen that
        // starts nothing of this app's own.
        while ((next = nextStarted()) != null) {
            activity = start(next);
            settle(3000);
        }
        return activity;
    }

    public static Activity start(Intent intent) {
        try {
            // The class is resolved by reflection from the intent's component, so any recorded
            // explicit intent can be replayed as a real activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible,
            // as a real launch would.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The first run from the launcher screen: accepts the licence, waits while the games load and
     * returns the catalog that the splash screen opens.
     */
    public static CatalogActivity firstRun() {
        start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The licence dialog is the latest alert the splash screen showed, and pressing its
        // positive button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This builds the screen started right after acceptance; the catalog intent comes only
        // after the games load, hence the wait below.
        start(nextStarted());
        // A one-element array lets the lambda keep the intent it found, because captured locals
        // must be effectively final.
        Intent[] catalog = new Intent[1];
        // The assignment inside the condition keeps the first matching intent, so the looper is
        // idled until the catalog has been started.
        waitFor(() -> (catalog[0] = nextStarted()) != null);
        return (CatalogActivity) start(catalog[0]);
    }

    /**
     * The next activity of this app that was started, or null.
     */
    public static Intent nextStarted() {
        // Idling first lets pending startActivity calls on the main thread reach the shadow's
        // queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // getNextStartedActivity removes each intent it returns, so skipped intents are used up
        // and are not seen again.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents with no component, and components in another package, are skipped.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * The texts of the visible text views under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, so the recursion stops here and returns
        // an empty list.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out, so blank labels don't shift positions in the lists that tests
        // compare; any TextView subclass, such as a button, counts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, so a parent's own text comes before
            // its children's texts.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * A server on this machine, for what the local backend cannot give, whose handler answers
     * every request; the caller stops it.
     */
    public static HttpServer server(HttpHandler handler) {
        try {
            // Port 0 lets the system choose a free port, which url reads back; a backlog of 0 uses
            // the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The context "/" matches every path, so the one handler answers all requests.
            server.createContext("/", handler);
            server.start();
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Answers the request with the JSON text.
     */
    public static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes();
        // The declared length is the byte count, which fixes the body length the client expects.
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Sends the start of a file, then the connection breaks off, as when the network drops.
     */
    public static void dropDownload(HttpExchange exchange) throws IOException {
        // A length of 0 selects chunked transfer, so the client can't tell the file's size from
        // the headers and only sees the stream break.
        exchange.sendResponseHeaders(200, 0);
        exchange.getResponseBody().write(new byte[100]);
        exchange.getResponseBody().flush();
        // Throwing here ends the handler without finishing the chunked body, so the client gets an
        // incomplete download instead of an error status.
        throw new IOException("connection dropped");
    }

    /**
     * The first object of the class whose field holds the value, read straight from the backend
     * that the app's settings name.
     */
    public static JSONObject backend(String className, String field, String value) {
        Context app = RuntimeEnvironment.getApplication();
        try {
            // The where parameter is Parse's JSON equality filter, for example
            // {"categoryName":"Cave Troll"}, URL-encoded.
            String where = URLEncoder.encode(new JSONObject().put(field, value).toString(), "UTF-8");
            // Server URL and application id come from the app's own string resources, so the test
            // reads the same backend the app writes to.
            URLConnection connection = new URL(app.getString(R.string.parse_server_url) + "/classes/" + className + "?where=" + where).openConnection();
            connection.setRequestProperty("X-Parse-Application-Id", app.getString(R.string.parse_application_id));
            try (InputStream in = connection.getInputStream()) {
                // Only the first match is returned; when nothing matches, getJSONObject(0) throws
                // and the test fails with an AssertionError.
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results").getJSONObject(0);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
