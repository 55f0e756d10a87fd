/*
 * Realm schema migration run when the stored database version is older than the configured one. It
 * edits the schema through DynamicRealm and only makes string and date fields nullable; no data is
 * rewritten.
 */
package com.quavovo.gametunes.model2;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class LocalSchemaMigration implements RealmMigration {

    /**
     * Only an oldVersion of exactly 2 changes anything; any other old version leaves the schema as
     * it is, and newVersion is never read.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Migrate from version 2: changes to all models
        if (oldVersion == 2) {

            // FAVOURITES: allow nulls on Favourites object
            RealmObjectSchema favouritesSchema = schema.get("Favourites");
            // The string names must match the stored class and field names exactly. Existing rows
            // keep their values, and later writes may store null.
            favouritesSchema.setNullable("dialogue", true);
            favouritesSchema.setNullable("fileUrl", true);
            favouritesSchema.setNullable("gameName", true);
            favouritesSchema.setNullable("gameCover", true);
            favouritesSchema.setNullable("categoryName", true);
            favouritesSchema.setNullable("categoryCover", true);
            favouritesSchema.setNullable("gameCoverRemote", true);
            favouritesSchema.setNullable("categoryCoverRemote", true);

            // NAV DRAWER: allow nulls on NavDrawer object
            RealmObjectSchema navDrawerItemSchema = schema.get("NavDrawerItem");
            // Same change for the stored nav drawer class: title and icon may now be null.
            navDrawerItemSchema.setNullable("title", true);
            navDrawerItemSchema.setNullable("icon", true);

            // REALM GAME: allow nulls on Game object
            RealmObjectSchema realmGameSchema = schema.get("RealmGame");
            realmGameSchema.setNullable("gameName", true);
            realmGameSchema.setNullable("gameCover", true);
            realmGameSchema.setNullable("gameCoverRemote", true);
            realmGameSchema.setNullable("gameCoverThumbnail", true);
            // createdAt and updatedAt are Date fields, so nullability is set on dates as well as
            // strings.
            realmGameSchema.setNullable("createdAt", true);
            realmGameSchema.setNullable("updatedAt", true);
            realmGameSchema.setNullable("gameBy", true);
            realmGameSchema.setNullable("gameLegalUrl", true);
        }

    }
}
