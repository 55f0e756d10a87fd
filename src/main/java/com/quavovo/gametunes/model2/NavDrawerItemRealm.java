package com.quavovo.gametunes.model2;

import io.realm.Q;

/**
 * Locally stored navigation drawer entry; its fields are written through single-letter overrides
 * of the implemented interface.
 */
public class NavDrawerItemRealm extends io.realm.G implements Q {

    private String title;
    private String icon;
    private long position;
    private int badgeCount;


    public NavDrawerItemRealm() {
        // Initialise proxy state when this is a managed Realm proxy
        if(this instanceof io.realm.internal.t) {
            ((io.realm.internal.t)this).b();
        }
    }

    public long getPosition() {
        return realmGetPosition();
    }

    public long realmGetPosition() {
        return position;
    }

    /**
     * a is overloaded: a(long) sets position and a(int) sets badgeCount, so an int argument goes
     * to badgeCount unless cast to long.
     */
    @Override
    public void a(long position) {
        this.position = position;
    }

    public void setPosition(long position) {
        a(position);
    }

    @Override
    public void g(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        g(title);
    }

    @Override
    public void m(String icon) {
        this.icon = icon;
    }

    public void setIcon(String icon) {
        m(icon);
    }

    @Override
    public void a(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        a(badgeCount);
    }
}
