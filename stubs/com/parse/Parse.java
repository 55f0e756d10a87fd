// Stand-in for the Parse Android SDK's Parse entry point: keeps the application id and server URL
// that every REST request to Parse Server uses (no master key, no local datastore).
package com.parse;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Parse {

    // Runs the network work of queries and saves; daemon threads never keep a JVM alive.
    static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "parse-background");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile String applicationId;
    private static volatile String server;

    /**
     * server is the base URL of the REST API, e.g. "http://127.0.0.1:1337/parse".
     */
    public static void initialize(Context context, String applicationId, String server) {
        // The third argument is a server URL here, where the real three-argument initialize takes
        // a client key; the context is ignored.
        Parse.applicationId = applicationId;
        Parse.server = server.endsWith("/") ? server : server + "/";
    }

    public static boolean isLocalDatastoreEnabled() {
        return false;
    }

    /**
     * Sends one request to the REST API; path is relative to the server URL, e.g. "classes/Game".
     * An unreachable server gives CONNECTION_FAILED, an error answer the server's code and message.
     */
    static JSONObject request(String method, String path, JSONObject body) throws ParseException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("X-Parse-Application-Id", applicationId);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
            try {
                JSONObject json = new JSONObject(text);
                if (status >= 400) {
                    // -1 is the SDK's "other cause", for errors such as "unauthorized" that carry no code
                    throw new ParseException(json.optInt("code", -1), json.optString("error"));
                }
                return json;
            } catch (JSONException e) {
                throw new ParseException(-1, "Unexpected answer (HTTP " + status + "): " + text);
            }
        } catch (IOException e) {
            ParseException exception = new ParseException(ParseException.CONNECTION_FAILED, e.toString());
            exception.initCause(e);
            throw exception;
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
