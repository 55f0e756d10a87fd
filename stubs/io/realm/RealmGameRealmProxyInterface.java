// Stand-in for the generated RealmGame proxy interface: the field setters that RealmGame overrides.
package io.realm;

import java.util.Date;

/**
 * Only setters are declared here; Realm's generated proxy interface also declares a getter for
 * each field.
 */
public interface RealmGameRealmProxyInterface {
    void realmSetFeatured(boolean featured);

    void realmSetPosition(int position);

    void realmSetGameCover(String gameCover);

    void realmSetUpdatedAt(Date updatedAt);

    void realmSetGameName(String gameName);

    void realmSetCreatedAt(Date createdAt);

    void realmSetGameCoverRemote(String gameCoverRemote);

    void realmSetNotes(String notes);

    void realmSetGameCoverThumbnail(String gameCoverThumbnail);

    void realmSetGameBy(String gameBy);
}
