package com.quavovo.gametunes.model2;

import io.realm.E;
import io.realm.I;
import io.realm.K;

public class LocalSchemaMigration implements E {

    /**
     * Only data stored at exactly version 2 is changed; data at any other old version passes
     * through with the schema untouched.
     */
    @Override
    public void a(io.realm.h realm, long oldVersion, long newVersion) {

        // DynamicRealm exposes an editable schema
        K schema = realm.g();

        // Migrate from version 2: changes to all models
        if (oldVersion == 2) {

            // FAVOURITES: allow nulls on Favourites object
            I favouritesSchema = schema.a("Favourites");
            // These strings must match the field names declared in FavouriteRealm, so renaming a
            // field there needs the same change here.
            favouritesSchema.a("dialogue", true);
            favouritesSchema.a("fileUrl", true);
            favouritesSchema.a("gameName", true);
            favouritesSchema.a("gameCover", true);
            favouritesSchema.a("categoryName", true);
            favouritesSchema.a("categoryCover", true);
            favouritesSchema.a("gameCoverRemote", true);
            favouritesSchema.a("categoryCoverRemote", true);

            // NAV DRAWER: allow nulls on NavDrawer object
            I navDrawerItemSchema = schema.a("NavDrawerItem");
            navDrawerItemSchema.a("title", true);
            navDrawerItemSchema.a("icon", true);

            // REALM GAME: allow nulls on Game object
            I realmGameSchema = schema.a("RealmGame");
            // Only the String and Date fields of RealmGame are listed; position, featured and
            // notes are not touched.
            realmGameSchema.a("gameName", true);
            realmGameSchema.a("gameCover", true);
            realmGameSchema.a("gameCoverRemote", true);
            realmGameSchema.a("gameCoverThumbnail", true);
            realmGameSchema.a("createdAt", true);
            realmGameSchema.a("updatedAt", true);
            realmGameSchema.a("gameBy", true);
            realmGameSchema.a("gameLegalUrl", true);
        }

    }
}
