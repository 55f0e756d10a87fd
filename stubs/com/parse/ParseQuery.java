// Stand-in for the Parse Android SDK's ParseQuery: builds the REST query (where, include, order,
// limit, skip) for one class and runs it on Parse Server, calling back on the main thread.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ParseQuery<T extends ParseObject> {

    public enum CachePolicy {
        IGNORE_CACHE,
        CACHE_ONLY,
        CACHE_THEN_NETWORK
    }

    private final String className;
    private final JSONObject where = new JSONObject();
    private final List<String> includes = new ArrayList<>();
    private final List<String> order = new ArrayList<>();
    private int limit = -1;
    private int skip = 0;
    // cancel() moves this on; a callback is delivered only if it has not moved since its run began
    private final AtomicInteger generation = new AtomicInteger();

    public ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> subclass) {
        return new ParseQuery<>(subclass.getAnnotation(ParseClassName.class).value());
    }

    /**
     * Matches objects that match any of the queries, which must all be of one class.
     */
    public static <T extends ParseObject> ParseQuery<T> or(List<ParseQuery<T>> queries) {
        // An empty list fails here with IndexOutOfBoundsException and queries of other classes are
        // not checked; the real or throws IllegalArgumentException for both.
        ParseQuery<T> query = new ParseQuery<>(queries.get(0).className);
        JSONArray clauses = new JSONArray();
        for (ParseQuery<T> subquery : queries) {
            clauses.put(subquery.where);
        }
        put(query.where, "$or", clauses);
        return query;
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        // The value goes in as org.json takes it, so a ParseObject is not written as a pointer the
        // way the real SDK encodes it.
        put(where, key, value);
        return this;
    }

    public ParseQuery<T> whereNotEqualTo(String key, Object value) {
        return addCondition(key, "$ne", value);
    }

    /**
     * Case-sensitive substring match. \Q...\E makes the text literal: Parse Server's Postgres
     * adapter escapes everything between the first \Q and the last \E.
     */
    public ParseQuery<T> whereContains(String key, String substring) {
        return addCondition(key, "$regex", "\\Q" + substring + "\\E");
    }

    /**
     * Matches objects whose pointer at key points to an object that the query matches.
     */
    public ParseQuery<T> whereMatchesQuery(String key, ParseQuery<?> query) {
        JSONObject inQuery = new JSONObject();
        put(inQuery, "where", query.where);
        put(inQuery, "className", query.className);
        return addCondition(key, "$inQuery", inQuery);
    }

    public ParseQuery<T> include(String key) {
        includes.add(key);
        return this;
    }

    public ParseQuery<T> orderByDescending(String key) {
        order.clear();
        return addDescendingOrder(key);
    }

    public ParseQuery<T> addAscendingOrder(String key) {
        order.add(key);
        return this;
    }

    public ParseQuery<T> addDescendingOrder(String key) {
        order.add("-" + key);
        return this;
    }

    public ParseQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ParseQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public CachePolicy getCachePolicy() {
        // With no cache and no setCachePolicy in this stub, this is always IGNORE_CACHE.
        return CachePolicy.IGNORE_CACHE;
    }

    /**
     * Callbacks of runs started before this call are not delivered.
     */
    public void cancel() {
        // The request already running still goes to the end; only its callback is dropped.
        generation.incrementAndGet();
    }

    public void findInBackground(final FindCallback<T> callback) {
        final int run = generation.get();
        Parse.BACKGROUND.execute(() -> {
            List<T> objects = null;
            ParseException error = null;
            try {
                objects = find(limit);
            } catch (ParseException e) {
                error = e;
            }
            final List<T> result = objects;
            final ParseException exception = error;
            deliver(run, () -> callback.done(result, exception));
        });
    }

    /**
     * The first match; none gives OBJECT_NOT_FOUND.
     */
    public void getFirstInBackground(final GetCallback<T> callback) {
        final int run = generation.get();
        Parse.BACKGROUND.execute(() -> {
            T object = null;
            ParseException error = null;
            try {
                List<T> objects = find(1);
                if (objects.isEmpty()) {
                    error = new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query");
                } else {
                    object = objects.get(0);
                }
            } catch (ParseException e) {
                error = e;
            }
            final T result = object;
            final ParseException exception = error;
            deliver(run, () -> callback.done(result, exception));
        });
    }

    private void deliver(final int run, final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (generation.get() == run) {
                callback.run();
            }
        });
    }

    /**
     * Runs the query on the calling thread; limit -1 leaves the server's default.
     */
    @SuppressWarnings("unchecked")
    List<T> find(int limit) throws ParseException {
        JSONArray results = Parse.request("GET", path(limit), null).optJSONArray("results");
        List<T> objects = new ArrayList<>();
        for (int i = 0; results != null && i < results.length(); i++) {
            objects.add((T) ParseObject.fromJson(className, results.optJSONObject(i)));
        }
        return objects;
    }

    // classes/<className>?where=...&include=...&order=...&limit=...&skip=...
    String path(int limit) {
        StringBuilder path = new StringBuilder("classes/").append(className).append("?where=").append(encode(where.toString()));
        if (!includes.isEmpty()) {
            path.append("&include=").append(encode(String.join(",", includes)));
        }
        if (!order.isEmpty()) {
            path.append("&order=").append(encode(String.join(",", order)));
        }
        if (limit >= 0) {
            path.append("&limit=").append(limit);
        }
        if (skip > 0) {
            path.append("&skip=").append(skip);
        }
        return path.toString();
    }

    private ParseQuery<T> addCondition(String key, String operator, Object value) {
        JSONObject conditions = where.optJSONObject(key);
        if (conditions == null) {
            conditions = new JSONObject();
            put(where, key, conditions);
        }
        put(conditions, operator, value);
        return this;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
