// Stand-in for the Parse Android SDK's ParseObject: one object of a Parse Server class, decoded
// from the REST JSON, with typed getters and increments saved back in the background.
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class ParseObject {

    private static final Map<String, Class<? extends ParseObject>> SUBCLASSES = new ConcurrentHashMap<>();

    private String className;
    private String objectId;
    private final Map<String, Object> data = new HashMap<>();
    private final Map<String, Integer> increments = new HashMap<>();

    public ParseObject() {
        ParseClassName name = getClass().getAnnotation(ParseClassName.class);
        className = name != null ? name.value() : null;
    }

    /**
     * Objects of the subclass's @ParseClassName class are decoded as instances of it.
     */
    public static void registerSubclass(Class<? extends ParseObject> subclass) {
        SUBCLASSES.put(subclass.getAnnotation(ParseClassName.class).value(), subclass);
    }

    public static ParseObject createWithoutData(String className, String objectId) {
        ParseObject object = create(className);
        object.objectId = objectId;
        return object;
    }

    public String getObjectId() {
        return objectId;
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public ParseObject getParseObject(String key) {
        Object value = data.get(key);
        return value instanceof ParseObject ? (ParseObject) value : null;
    }

    public ParseFile getParseFile(String key) {
        Object value = data.get(key);
        return value instanceof ParseFile ? (ParseFile) value : null;
    }

    /**
     * Adds one to the local value and to the increment that the next saveInBackground sends.
     */
    public void increment(String key) {
        data.put(key, getInt(key) + 1);
        increments.merge(key, 1, Integer::sum);
    }

    /**
     * Sends the pending increments as one PUT on a background thread; errors are dropped.
     */
    public void saveInBackground() {
        // Only increments are sent, as this class has no put; with none pending nothing is sent,
        // and no Task is returned as in the real SDK.
        if (increments.isEmpty()) {
            return;
        }
        JSONObject body = saveBody();
        increments.clear();
        String path = "classes/" + className + "/" + objectId;
        Parse.BACKGROUND.execute(() -> {
            try {
                Parse.request("PUT", path, body);
            } catch (ParseException ignored) {
            }
        });
    }

    // {"key":{"__op":"Increment","amount":n}, ...} for the pending increments
    JSONObject saveBody() {
        JSONObject body = new JSONObject();
        try {
            for (Map.Entry<String, Integer> entry : increments.entrySet()) {
                body.put(entry.getKey(), new JSONObject().put("__op", "Increment").put("amount", entry.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    /**
     * Builds an object of className (its registered subclass, if any) from its REST JSON.
     */
    static ParseObject fromJson(String className, JSONObject json) {
        ParseObject object = create(className);
        object.objectId = json.optString("objectId", null);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals("objectId") && !key.equals("className") && !key.equals("__type")) {
                object.data.put(key, decode(json.opt(key)));
            }
        }
        return object;
    }

    // Pointers and included objects become ParseObjects, Date and File values Date and ParseFile;
    // anything else stays as org.json gives it (String, Boolean, Number, JSONObject, JSONArray).
    private static Object decode(Object value) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (!(value instanceof JSONObject)) {
            return value;
        }
        JSONObject json = (JSONObject) value;
        String type = json.optString("__type");
        switch (type) {
            case "Pointer":
            case "Object":
                return fromJson(json.optString("className"), json);
            case "File":
                return new ParseFile(json.optString("name"), json.optString("url"));
            case "Date":
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    return format.parse(json.optString("iso"));
                } catch (java.text.ParseException e) {
                    return null;
                }
            default:
                // GeoPoint, Bytes and Relation values stay JSONObjects here, where the real SDK
                // decodes them into its own types.
                return json;
        }
    }

    private static ParseObject create(String className) {
        Class<? extends ParseObject> subclass = SUBCLASSES.get(className);
        ParseObject object;
        try {
            object = subclass != null ? subclass.getDeclaredConstructor().newInstance() : new ParseObject();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + subclass, e);
        }
        object.className = className;
        return object;
    }
}
