/*
 * Static helpers used when rows are drawn and when a sound is played or flagged. The text and
 * image helpers fall back from category data to game data. The counters send an increment for a
 * Sound by its objectId without fetching the Sound first.
 */
package com.quavovo.gametunes.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.parse.ParseObject;
import com.quavovo.gametunes.R;
import com.quavovo.gametunes.model2.Category;
import com.quavovo.gametunes.model2.Sound;

/**
 * What a sound or category row shows, and the listen and flag counters kept on the backend.
 */
public class ImageUrls {

    /**
     * The cover of a sound row: its category's thumbnail, or the game's cover when the category has
     * none.
     */
    public static String getCoverUrl(Sound sound) {
        // Example: a category with no thumbnail and a game with a cover gives the game's cover,
        // while no category and no game gives null.
        String url = sound.getCategory() != null ? sound.getCategory().getRemoteThumbnail() : null;
        if (url == null && sound.getGame() != null) {
            url = sound.getGame().getGameCoverRemote();
        }
        return url;
    }

    /**
     * The line above the dialogue: the sound's context, or its category's name when it has none.
     */
    public static String getContextOrCategory(Sound sound) {
        String context = sound.getContext();
        // An empty context counts as none; without a category, a null or empty context is returned
        // as it is.
        if ((context == null || context.isEmpty()) && sound.getCategory() != null) {
            return sound.getCategory().getCategoryName();
        }
        return context;
    }

    public static void loadCategoryImage(Context context, ImageView imageView, Category category) {
        // The launcher icon shows while the thumbnail loads.
        Glide.with(context).load(category.getRemoteThumbnail()).placeholder(R.mipmap.ic_launcher).into(imageView);
    }

    public static void incrementListenCount(String objectId) {
        increment(objectId, "listens");
    }

    public static void flagSong(String objectId) {
        increment(objectId, "flags");
    }

    private static void increment(String objectId, String key) {
        // createWithoutData builds a reference that holds only the id, so the change is saved
        // without a fetch.
        ParseObject sound = ParseObject.createWithoutData("Sound", objectId);
        // Sent as an increment rather than a new value, so the backend adds to whatever count it
        // already holds.
        sound.increment(key);
        // Returns at once, and no caller learns whether the save succeeded.
        sound.saveInBackground();
    }
}
