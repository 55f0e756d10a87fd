// Stand-in for Realm's DynamicRealm, the store as a migration sees it.
package io.realm;

public class h {

    private final Realm.Data data;

    h(Realm.Data data) {
        this.data = data;
    }

    // The editable schema
    public K g() {
        return new K(data);
    }
}
