package com.quavovo.gametunes.model2;

import io.realm.T;

import java.util.Date;

/**
 * Locally stored game; most setters are single-letter overrides whose names are fixed by the
 * implemented interface.
 */
public class RealmGame extends io.realm.G implements T {

    private String gameName;
    private String gameCover;
    private String gameCoverRemote;
    private String gameCoverThumbnail;
    private Date createdAt;
    private Date updatedAt;
    private String gameBy;
    private String gameLegalUrl;
    /**
     * position and featured are primitives that read as 0 and false when unset, while the String
     * and Date fields read as null.
     */
    private int position;
    private String notes;
    private boolean featured;


    public RealmGame() {
        // Initialise proxy state when this is a managed Realm proxy
        if(this instanceof io.realm.internal.t) {
            ((io.realm.internal.t)this).b();
        }
    }


    @Override
    public void f(String notes) {
        this.notes = notes;
    }


    public void setFeatured(boolean featured) {
        a(featured);
    }
    /**
     * a is overloaded by argument type: boolean sets featured, int sets position, String sets
     * gameCover and Date sets updatedAt.
     */
    @Override
    public void a(boolean featured) {
        this.featured = featured;
    }

    @Override
    public void a(int position) {
        this.position = position;
    }

    /**
     * b(String) sets gameName and b(Date) sets createdAt, so passing a String or a Date selects
     * the field.
     */
    @Override
    public void b(String gameName) {
        this.gameName = gameName;
    }

    public String getGameName() {
        return realmGetGameName();
    }
    public String realmGetGameName() {
        return gameName;
    }

    @Override
    public void a(String gameCover) {
        this.gameCover = gameCover;
    }

    @Override
    public void c(String gameCoverRemote) {
        this.gameCoverRemote = gameCoverRemote;
    }
    public String getGameCoverRemote() {
        return realmGetGameCoverRemote();
    }
    public String realmGetGameCoverRemote() {
        return gameCoverRemote;
    }


    @Override
    public void h(String gameCoverThumbnail) {
        this.gameCoverThumbnail = gameCoverThumbnail;
    }


    @Override
    public void b(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void a(Date updatedAt) {
        this.updatedAt = updatedAt;
    }


    @Override
    public void i(String gameBy) {
        this.gameBy = gameBy;
    }

    public void setGameLegalUrl(String gameLegalUrl) {
        this.gameLegalUrl = gameLegalUrl;
    }

    public String getGameLegalUrl() {
        return realmGetGameLegalUrl();
    }
    public String realmGetGameLegalUrl() {
        return gameLegalUrl;
    }
}
