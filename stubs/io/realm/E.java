// Stand-in for Realm's RealmMigration: called when a store is opened with a newer schema version.
package io.realm;

public interface E {
    void a(h realm, long oldVersion, long newVersion);
}
