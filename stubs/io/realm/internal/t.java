// Stand-in for Realm's RealmObjectProxy. The stand-in makes no proxies, so the models' constructors
// never call b().
package io.realm.internal;

public interface t {
    // Sets up the proxy's state
    void b();
}
