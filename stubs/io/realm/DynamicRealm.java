// Stand-in for Realm's DynamicRealm, the store as a migration sees it.
package io.realm;

public class DynamicRealm {

    private final Realm.Data data;

    DynamicRealm(Realm.Data data) {
        this.data = data;
    }

    // The editable schema
    public RealmSchema getSchema() {
        return new RealmSchema(data);
    }
}
