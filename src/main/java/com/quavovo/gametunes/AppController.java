/*
 * Starts the backend connection and holds process-wide state: a static handle to the Application,
 * the class of the screen that last said it was visible, and an analytics tracker made on first
 * use. Screens call setCurrentVisibleClass in their onCreate, and other code asks isCurrentVisible
 * to learn whether a given screen is the one in front.
 */
package com.quavovo.gametunes;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParseObject;
import com.quavovo.gametunes.model2.Category;
import com.quavovo.gametunes.model2.Game;
import com.quavovo.gametunes.model2.Sound;

/**
 * The application: connects to the Parse backend named in the resources, and keeps the analytics
 * tracker and the screen now in front.
 */
public class AppController extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the Application is created.
     */
    private static AppController instance;
    private static Class<?> currentVisibleClass;
    private Tracker tracker;

    public static AppController getInstance() {
        return instance;
    }

    public static void setCurrentVisibleClass(Class<?> visibleClass) {
        currentVisibleClass = visibleClass;
    }

    /**
     * False while nothing is set, because currentVisibleClass is null then; visibleClass itself
     * must not be null.
     */
    public static boolean isCurrentVisible(Class<?> visibleClass) {
        return visibleClass.equals(currentVisibleClass);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentVisibleClass = null;
        // Subclasses are registered before Parse.initialize so that queries return Game, Category
        // and Sound objects.
        ParseObject.registerSubclass(Game.class);
        ParseObject.registerSubclass(Category.class);
        ParseObject.registerSubclass(Sound.class);
        Parse.initialize(this, getString(R.string.parse_application_id), getString(R.string.parse_server_url));
    }

    /**
     * synchronized so that two threads asking at once still share one Tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker(this);
        }
        return tracker;
    }
}
