// Stand-in for Realm's RealmSchema, the editable schema of a store during a migration.
package io.realm;

public class K {

    private final Realm.Data data;

    K(Realm.Data data) {
        this.data = data;
    }

    // The schema of one class, by its schema name (e.g. "Favourites")
    public I a(String className) {
        synchronized (data) {
            return data.classes.computeIfAbsent(className, name -> new I());
        }
    }
}
