// Stand-in for Realm's RealmObject, the base of the stored models. The stand-in stores the objects
// themselves, so this only tracks whether an object has been deleted from its store.
package io.realm;

public abstract class RealmObject {

    // The store holding this object, or null while it is not stored
    Realm.Data data;
    private boolean deleted;

    /**
     * False once the object has been deleted from its store; unstored objects are valid.
     */
    public boolean isValid() {
        return !deleted;
    }

    public void deleteFromRealm() {
        // No write transaction is needed here, unlike Realm, which throws outside one.
        synchronized (data) {
            data.table(getClass()).remove(this);
            data.version++;
        }
        data = null;
        deleted = true;
    }

    void stored(Realm.Data data) {
        this.data = data;
        deleted = false;
    }
}
