package com.quavovo.gametunes.model2;

import io.realm.O;

/**
 * Locally stored favourite sound. Each public setter delegates to one method that writes the
 * field, and each getter reads through a realmGet method, so each property is written in one
 * place.
 */
public class FavouriteRealm extends io.realm.G implements O {

    private String dialogue;
    private String fileUrl;
    private String gameName;
    private String gameCover;
    private String categoryName;
    private String categoryCover;
    private String gameCoverRemote;
    private String categoryCoverRemote;
    private String notes;
    private long createdAt;

    public FavouriteRealm() {
        // Initialise proxy state when this is a managed Realm proxy
        if(this instanceof io.realm.internal.t) {
            ((io.realm.internal.t)this).b();
        }
    }


    public void setDialogue(String dialogue) {
        realmSetDialogue(dialogue);
    }
    public void realmSetDialogue(String dialogue) {
        this.dialogue = dialogue;
    }


    public String getDialogue() {
        return realmGetDialogue();
    }
    public String realmGetDialogue() {

        return dialogue;
    }


    public void setFileUrl(String fileUrl) {
        j(fileUrl);
    }
    /**
     * The single-letter names here override methods declared in the implemented interface, so
     * renaming one breaks the override and stops it compiling.
     */
    @Override
    public void j(String fileUrl) {
        this.fileUrl = fileUrl;
    }


    public String getFileUrl() {
        return realmGetFileUrl();
    }
    public String realmGetFileUrl() {
        return fileUrl;
    }


    public void setGameName(String gameName) {
        d(gameName);
    }
    @Override
    public void d(String gameName) {
        this.gameName = gameName;
    }


    public String getGameName() {
        return realmGetGameName();
    }
    public String realmGetGameName() {
        return gameName;
    }


    public void setGameCover(String gameCover) {
        b(gameCover);
    }
    /**
     * b is overloaded: b(String) sets gameCover and b(long) sets createdAt, so the argument type
     * alone picks the field.
     */
    @Override
    public void b(String gameCover) {
        this.gameCover = gameCover;
    }

    public String getGameCover() {
        return realmGetGameCover();
    }
    public String realmGetGameCover() {
        return gameCover;
    }


    public void setCategoryName(String categoryName) {
        c(categoryName);
    }
    @Override
    public void c(String categoryName) {
        this.categoryName = categoryName;
    }


    public void setCategoryCover(String categoryCover) {
        k(categoryCover);
    }
    @Override
    public void k(String categoryCover) {
        this.categoryCover = categoryCover;
    }


    public String getCategoryCover() {
        return realmGetCategoryCover();
    }
    public String realmGetCategoryCover() {
        return categoryCover;
    }


    public String getGameCoverRemote() {
        return realmGetGameCoverRemote();
    }
    @Override
    public void e(String gameCoverRemote) {
        this.gameCoverRemote = gameCoverRemote;
    }


    public void setGameCoverRemote(String gameCoverRemote) {
        e(gameCoverRemote);
    }
    public String realmGetGameCoverRemote() {
        return gameCoverRemote;
    }


    public void setCategoryCoverRemote(String categoryCoverRemote) {
        a(categoryCoverRemote);
    }
    @Override
    public void a(String categoryCoverRemote) {
        this.categoryCoverRemote = categoryCoverRemote;
    }


    public void setNotes(String notes) {
        l(notes);
    }
    @Override
    public void l(String notes) {
        this.notes = notes;
    }


    public String getNotes() {
        return realmGetNotes();
    }
    public String realmGetNotes() {
        return notes;
    }


    /**
     * createdAt is a primitive long, so it reads as 0 when never set, while the String fields read
     * as null.
     */
    public void setCreatedAt(long createdAt) {
        b(createdAt);
    }
    @Override
    public void b(long createdAt) {
        this.createdAt = createdAt;
    }
}
