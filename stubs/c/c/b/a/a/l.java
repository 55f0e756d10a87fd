// Stand-in for the analytics tracker: keeps the screen name and logs each hit it is sent.
package c.c.b.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class l {

    private static final String TAG = "Tracker";

    private String screenName;

    public l(Context context) {
    }

    // Sets the screen name for the hits that follow.
    public void f(String screenName) {
        this.screenName = screenName;
        Log.d(TAG, "screen: " + screenName);
    }

    // Sends a hit.
    public void a(Map<String, String> hit) {
        Log.d(TAG, "hit on " + screenName + ": " + hit);
    }
}
