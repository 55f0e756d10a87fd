// Stand-in for Crashlytics' core kit: writes exceptions and messages to the log.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {

    private static final String TAG = "Crashlytics";

    private static final CrashlyticsCore INSTANCE = new CrashlyticsCore();

    public static CrashlyticsCore getInstance() {
        return INSTANCE;
    }

    public void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }

    /**
     * Only prints to Logcat; the real kit also records the message for crash reports.
     */
    public void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
