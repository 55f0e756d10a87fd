/*
 * Favourite sound held in the local Realm database, keeping its text, file URL, game and category
 * names, cover paths, notes and creation time. Each public getter and setter goes through a
 * realmGet or realmSet method instead of the field. A managed proxy subclass, which the
 * constructor detects and prepares, can override those methods, so values of managed objects go
 * through the database while unmanaged objects keep them in the fields.
 */
package com.quavovo.gametunes.model2;

import io.realm.FavouriteRealmRealmProxyInterface;

public class FavouriteRealm extends io.realm.RealmObject implements FavouriteRealmRealmProxyInterface {

    private String dialogue;
    private String fileUrl;
    private String gameName;
    private String gameCover;
    private String categoryName;
    private String categoryCover;
    private String gameCoverRemote;
    private String categoryCoverRemote;
    private String notes;
    /**
     * A primitive long, so an unset value reads as 0, never null.
     */
    private long createdAt;

    public FavouriteRealm() {
        // Initialise proxy state when this is a managed Realm proxy
        if(this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }
    }


    /**
     * Callers use this public form; it hands off to realmSetDialogue so that a proxy override
     * takes effect.
     */
    public void setDialogue(String dialogue) {
        realmSetDialogue(dialogue);
    }
    /**
     * Writes only the field; for a managed object the override of this method replaces this body.
     */
    public void realmSetDialogue(String dialogue) {
        this.dialogue = dialogue;
    }


    /**
     * Reads through realmGetDialogue, never the field, for the same reason the setters do.
     */
    public String getDialogue() {
        return realmGetDialogue();
    }
    public String realmGetDialogue() {

        return dialogue;
    }


    public void setFileUrl(String fileUrl) {
        realmSetFileUrl(fileUrl);
    }
    @Override
    public void realmSetFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }


    public String getFileUrl() {
        return realmGetFileUrl();
    }
    public String realmGetFileUrl() {
        return fileUrl;
    }


    public void setGameName(String gameName) {
        realmSetGameName(gameName);
    }
    @Override
    public void realmSetGameName(String gameName) {
        this.gameName = gameName;
    }


    public String getGameName() {
        return realmGetGameName();
    }
    public String realmGetGameName() {
        return gameName;
    }


    public void setGameCover(String gameCover) {
        realmSetGameCover(gameCover);
    }
    @Override
    public void realmSetGameCover(String gameCover) {
        this.gameCover = gameCover;
    }

    public String getGameCover() {
        return realmGetGameCover();
    }
    public String realmGetGameCover() {
        return gameCover;
    }


    /**
     * Category name is written here like the other strings, through the overridable realmSet
     * method.
     */
    public void setCategoryName(String categoryName) {
        realmSetCategoryName(categoryName);
    }
    @Override
    public void realmSetCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    public void setCategoryCover(String categoryCover) {
        realmSetCategoryCover(categoryCover);
    }
    @Override
    public void realmSetCategoryCover(String categoryCover) {
        this.categoryCover = categoryCover;
    }


    /**
     * The local cover value; the remote cover lives in categoryCoverRemote, a separate field.
     */
    public String getCategoryCover() {
        return realmGetCategoryCover();
    }
    public String realmGetCategoryCover() {
        return categoryCover;
    }


    /**
     * Reads through realmGetGameCoverRemote like every other getter here.
     */
    public String getGameCoverRemote() {
        return realmGetGameCoverRemote();
    }
    @Override
    public void realmSetGameCoverRemote(String gameCoverRemote) {
        this.gameCoverRemote = gameCoverRemote;
    }


    public void setGameCoverRemote(String gameCoverRemote) {
        realmSetGameCoverRemote(gameCoverRemote);
    }
    public String realmGetGameCoverRemote() {
        return gameCoverRemote;
    }


    public void setCategoryCoverRemote(String categoryCoverRemote) {
        realmSetCategoryCoverRemote(categoryCoverRemote);
    }
    @Override
    public void realmSetCategoryCoverRemote(String categoryCoverRemote) {
        this.categoryCoverRemote = categoryCoverRemote;
    }


    public void setNotes(String notes) {
        realmSetNotes(notes);
    }
    @Override
    public void realmSetNotes(String notes) {
        this.notes = notes;
    }


    public String getNotes() {
        return realmGetNotes();
    }
    public String realmGetNotes() {
        return notes;
    }


    /**
     * The long value is stored as given, with no unit conversion.
     */
    public void setCreatedAt(long createdAt) {
        realmSetCreatedAt(createdAt);
    }
    @Override
    public void realmSetCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
