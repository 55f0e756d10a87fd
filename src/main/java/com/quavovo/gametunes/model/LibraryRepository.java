/*
 * Wraps one Realm file and one SharedPreferences file for the library screens. Games arrive as
 * backend Game objects and are copied into RealmGame rows matched by objectId, which is kept in
 * the gameLegalUrl field; every other method does that match through findGame. Favourites are
 * copied from Sound objects into FavouriteRealm rows. Each instance opens its own Realm in the
 * constructor, so the owner must call close when done, as CatalogActivity does in onDestroy, and
 * the objects and live results it returns are only usable while it is open.
 */
package com.quavovo.gametunes.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavovo.gametunes.model2.FavouriteRealm;
import com.quavovo.gametunes.model2.Game;
import com.quavovo.gametunes.model2.LocalSchemaMigration;
import com.quavovo.gametunes.model2.RealmGame;
import com.quavovo.gametunes.model2.Sound;

import io.realm.RealmResults;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.util.ArrayList;

/**
 * The local store of games and favourites. The time of the last game load and the active game's
 * id are kept in SharedPreferences beside it.
 */
public class LibraryRepository {

    // Stores at version 2 are migrated by LocalSchemaMigration
    private static final long SCHEMA_VERSION = 3;
    private static final String PREFS = "library";
    private static final String KEY_LAST_LOAD_TIME = "savedPosition";
    private static final String KEY_ACTIVE_GAME = "activeGameId";

    private final Realm realm;
    private final SharedPreferences prefs;

    public LibraryRepository(Context context) {
        // The store is the file default.realm in the app's files directory; a file at an older
        // version goes through LocalSchemaMigration when it is opened.
        RealmConfiguration configuration = new RealmConfiguration(
                new File(context.getFilesDir(), "default.realm"), SCHEMA_VERSION, new LocalSchemaMigration());
        this.realm = Realm.getInstance(configuration);
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void close() {
        realm.close();
    }

    /**
     * Stores the game, or updates the stored one with the same objectId, and records the load time
     * in epoch seconds.
     */
    public void addGame(Game game) {
        // Looked up before the transaction so that the lambda can tell an update from an insert.
        RealmGame stored = findGame(game.getObjectId());
        realm.executeTransaction(r -> {
            // A stored game is managed, so setting its fields inside the transaction updates it in
            // place; a new game is built unmanaged and copied in below.
            RealmGame realmGame = stored != null ? stored : new RealmGame();
            // gameLegalUrl holds the Game's objectId
            realmGame.setGameLegalUrl(game.getObjectId());
            realmGame.realmSetGameName(game.getGameName());
            realmGame.realmSetGameCoverRemote(game.getGameCoverRemote());
            realmGame.realmSetGameBy(game.getGameBy());
            realmGame.realmSetPosition(game.getPosition());
            if (stored == null) {
                r.copyToRealm(realmGame);
            }
        });
        // Written on every call, whether update or insert. Example: 1700000000123 ms divided by
        // 1000 gives 1700000000 s, with the remainder dropped.
        prefs.edit().putLong(KEY_LAST_LOAD_TIME, System.currentTimeMillis() / 1000).apply();
    }

    public RealmResults<RealmGame> getSortedGames() {
        // Live results in ascending position that follow later writes to this Realm.
        return realm.allObjectsSorted(RealmGame.class, "position");
    }

    public ArrayList<RealmGame> getGames() {
        // Copies the current order into a list that no longer grows or shrinks with later writes.
        return new ArrayList<>(getSortedGames());
    }

    /**
     * When the games were last loaded, in epoch seconds; 0 when they never were.
     */
    public long getLastLoadTime() {
        return prefs.getLong(KEY_LAST_LOAD_TIME, 0);
    }

    /**
     * The active game, or the first in position order when none was set; null with no games.
     */
    public RealmGame getActiveGame() {
        // The stored id may be absent or may name a game no longer in the store; findGame returns
        // null for both, and position order then decides.
        RealmGame active = findGame(prefs.getString(KEY_ACTIVE_GAME, null));
        if (active != null) {
            return active;
        }
        RealmResults<RealmGame> games = getSortedGames();
        return games.isEmpty() ? null : games.get(0);
    }

    public void setActiveGame(RealmGame game) {
        // Stores gameLegalUrl, where addGame keeps the objectId, so getActiveGame finds the game
        // again through findGame.
        prefs.edit().putString(KEY_ACTIVE_GAME, game.getGameLegalUrl()).apply();
    }

    /**
     * Each field is written where its reader looks for it, e.g. the sound's objectId in dialogue
     * and its file URL in gameName.
     */
    public void addFavourite(Sound sound) {
        // The sound must have a category; a null one throws here before anything is stored.
        String categoryName = sound.getCategory().getCategoryName();
        FavouriteRealm favourite = new FavouriteRealm();
        favourite.setDialogue(sound.getObjectId());
        favourite.setFileUrl(sound.getDialogue());
        favourite.setGameName(sound.getFileUrl());
        favourite.setGameCover(ImageUrls.getContextOrCategory(sound));
        favourite.setCategoryCover(categoryName);
        favourite.setGameCoverRemote(ImageUrls.getCoverUrl(sound));
        favourite.setCategoryName(categoryName);
        // In milliseconds, unlike the load time, which is kept in seconds.
        favourite.setCreatedAt(System.currentTimeMillis());
        // Each call inserts a new row, so adding the same sound twice stores two favourites.
        realm.executeTransaction(r -> r.copyToRealm(favourite));
    }

    // Live, in the order they were added
    public RealmResults<FavouriteRealm> getFavourites() {
        return realm.allObjects(FavouriteRealm.class);
    }

    /**
     * Deletes a stored favourite, which then reads as invalid, or stores one that is not stored.
     */
    public void toggleFavourite(FavouriteRealm favourite) {
        // Checked before the transaction, so the transaction only acts on the answer already
        // taken.
        boolean stored = getFavourites().contains(favourite);
        realm.executeTransaction(r -> {
            if (stored) {
                favourite.deleteFromRealm();
            } else {
                r.copyToRealm(favourite);
            }
        });
    }

    private RealmGame findGame(String objectId) {
        if (objectId == null) {
            return null;
        }
        // A linear scan over every stored game, so the cost grows with the number of games.
        for (RealmGame game : realm.allObjects(RealmGame.class)) {
            if (objectId.equals(game.getGameLegalUrl())) {
                return game;
            }
        }
        return null;
    }
}
