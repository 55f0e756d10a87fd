// Stand-in for the generated NavDrawerItemRealm proxy interface: the field setters that
// NavDrawerItemRealm overrides.
package io.realm;

public interface Q {
    void a(long position);

    void a(int badgeCount);

    void g(String title);

    void m(String icon);
}
