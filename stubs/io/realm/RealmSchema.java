// Stand-in for Realm's RealmSchema, the editable schema of a store during a migration.
package io.realm;

public class RealmSchema {

    private final Realm.Data data;

    RealmSchema(Realm.Data data) {
        this.data = data;
    }

    // The schema of one class, by its schema name (e.g. "Favourites")
    public RealmObjectSchema get(String className) {
        synchronized (data) {
            // A missing class is created here; Realm returns null.
            return data.classes.computeIfAbsent(className, name -> new RealmObjectSchema());
        }
    }
}
