// Stand-in for Realm's RealmConfiguration: which store file to open, its schema version and the
// migration that brings an older store up to that version.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;
    final long schemaVersion;
    final RealmMigration migration;

    /**
     * Built directly here, while Realm's RealmConfiguration is made through its Builder.
     */
    public RealmConfiguration(File file, long schemaVersion, RealmMigration migration) {
        this.file = file;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }
}
