// Stand-in for Realm's RealmObjectProxy. The stand-in makes no proxies, so the models' constructors
// never call realm$injectObjectContext().
package io.realm.internal;

/**
 * Realm's interface also declares realmGet$proxyState.
 */
public interface RealmObjectProxy {
    // Sets up the proxy's state
    void realm$injectObjectContext();
}
