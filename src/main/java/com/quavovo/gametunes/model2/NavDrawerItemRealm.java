/*
 * Local nav drawer entry with a title, icon, ordering position and badge count. Its constructor
 * prepares a managed proxy, and its public accessors delegate to realmGet and realmSet methods
 * that such a proxy can override.
 */
package com.quavovo.gametunes.model2;

import io.realm.NavDrawerItemRealmRealmProxyInterface;

/**
 * Locally stored navigation drawer entry; its fields are written through overrides of the
 * implemented interface.
 */
public class NavDrawerItemRealm extends io.realm.RealmObject implements NavDrawerItemRealmRealmProxyInterface {

    private String title;
    private String icon;
    /**
     * A primitive long, so an unset position reads as 0.
     */
    private long position;
    /**
     * A primitive int, so a new entry starts with a badge count of 0.
     */
    private int badgeCount;


    public NavDrawerItemRealm() {
        // Initialise proxy state when this is a managed Realm proxy
        if(this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGetPosition, so a managed object returns the stored value.
     */
    public long getPosition() {
        return realmGetPosition();
    }

    public long realmGetPosition() {
        return position;
    }

    @Override
    public void realmSetPosition(long position) {
        this.position = position;
    }

    /**
     * Public setters hand off to the realmSet methods so that a proxy override is used.
     */
    public void setPosition(long position) {
        realmSetPosition(position);
    }

    @Override
    public void realmSetTitle(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        realmSetTitle(title);
    }

    @Override
    public void realmSetIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon(String icon) {
        realmSetIcon(icon);
    }

    @Override
    public void realmSetBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        realmSetBadgeCount(badgeCount);
    }
}
