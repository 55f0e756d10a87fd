// Stand-in for the generated NavDrawerItemRealm proxy interface: the field setters that
// NavDrawerItemRealm overrides.
package io.realm;

public interface NavDrawerItemRealmRealmProxyInterface {
    void realmSetPosition(long position);

    void realmSetBadgeCount(int badgeCount);

    void realmSetTitle(String title);

    void realmSetIcon(String icon);
}
