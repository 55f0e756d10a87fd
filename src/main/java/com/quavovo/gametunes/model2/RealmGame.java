/*
 * Local copy of a game record for the Realm database: name, covers, dates, author, legal URL,
 * position, notes and featured flag. Public accessors mostly delegate to realmGet and realmSet
 * methods that a managed proxy subclass can override, and the constructor prepares such a proxy
 * when one is created.
 */
package com.quavovo.gametunes.model2;

import io.realm.RealmGameRealmProxyInterface;

import java.util.Date;

/**
 * Locally stored game; most setters are overrides of the implemented interface.
 */
public class RealmGame extends io.realm.RealmObject implements RealmGameRealmProxyInterface {

    private String gameName;
    private String gameCover;
    private String gameCoverRemote;
    private String gameCoverThumbnail;
    /**
     * Dates are object fields, so they are null until set; the migration makes these two nullable.
     */
    private Date createdAt;
    private Date updatedAt;
    private String gameBy;
    private String gameLegalUrl;
    /**
     * Primitive int and boolean fields default to 0 and false on a new object.
     */
    private int position;
    private String notes;
    private boolean featured;


    public RealmGame() {
        // Initialise proxy state when this is a managed Realm proxy
        if(this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }
    }


    /**
     * Interface setters like this one write the plain field; for a managed object the proxy's
     * override is used instead.
     */
    @Override
    public void realmSetNotes(String notes) {
        this.notes = notes;
    }


    /**
     * Public form of the featured setter, passed on to realmSetFeatured.
     */
    public void setFeatured(boolean featured) {
        realmSetFeatured(featured);
    }
    @Override
    public void realmSetFeatured(boolean featured) {
        this.featured = featured;
    }

    /**
     * Takes an int, matching the field type, while the nav drawer item stores its position as a
     * long.
     */
    @Override
    public void realmSetPosition(int position) {
        this.position = position;
    }

    @Override
    public void realmSetGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Reads through realmGetGameName so that managed objects return the stored value.
     */
    public String getGameName() {
        return realmGetGameName();
    }
    public String realmGetGameName() {
        return gameName;
    }

    @Override
    public void realmSetGameCover(String gameCover) {
        this.gameCover = gameCover;
    }

    @Override
    public void realmSetGameCoverRemote(String gameCoverRemote) {
        this.gameCoverRemote = gameCoverRemote;
    }
    public String getGameCoverRemote() {
        return realmGetGameCoverRemote();
    }
    public String realmGetGameCoverRemote() {
        return gameCoverRemote;
    }


    @Override
    public void realmSetGameCoverThumbnail(String gameCoverThumbnail) {
        this.gameCoverThumbnail = gameCoverThumbnail;
    }


    @Override
    public void realmSetCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSetUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }


    @Override
    public void realmSetGameBy(String gameBy) {
        this.gameBy = gameBy;
    }

    public void setGameLegalUrl(String gameLegalUrl) {
        this.gameLegalUrl = gameLegalUrl;
    }

    /**
     * Reads through realmGetGameLegalUrl, like the other getters in this class.
     */
    public String getGameLegalUrl() {
        return realmGetGameLegalUrl();
    }
    public String realmGetGameLegalUrl() {
        return gameLegalUrl;
    }
}
