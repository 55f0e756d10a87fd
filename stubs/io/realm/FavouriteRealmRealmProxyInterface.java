// Stand-in for the generated FavouriteRealm proxy interface: the field setters that FavouriteRealm
// overrides.
package io.realm;

public interface FavouriteRealmRealmProxyInterface {
    void realmSetCategoryCoverRemote(String categoryCoverRemote);

    void realmSetGameCover(String gameCover);

    void realmSetCreatedAt(long createdAt);

    void realmSetCategoryName(String categoryName);

    void realmSetGameName(String gameName);

    void realmSetGameCoverRemote(String gameCoverRemote);

    void realmSetFileUrl(String fileUrl);

    void realmSetCategoryCover(String categoryCover);

    void realmSetNotes(String notes);
}
