/*
 * Static helpers over the default SharedPreferences for the EULA, first-run and per-disclaimer
 * acceptance flags, plus a check for an active network connection.
 */
package com.quavovo.gametunes.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class SettingsHelper {

    public static boolean isEulaAccepted(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so the EULA counts as not accepted until setEulaAccepted runs.
        return defaultSharedPreferences.getBoolean("pref_eula_accepted", false);
    }

    public static boolean isFirstRun(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so every launch counts as a first run until setFirstRunDone stores
        // false.
        return defaultSharedPreferences.getBoolean("pref_first_run", true);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case gives false.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    public static void setEulaAccepted(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously; its boolean result is not checked.
        defaultSharedPreferences.edit().putBoolean("pref_eula_accepted", true).commit();
    }

    public static void setFirstRunDone(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stores false, which ends the first run reported by isFirstRun.
        defaultSharedPreferences.edit().putBoolean("pref_first_run", false).commit();
    }

    public static boolean isDisclaimerAccepted(Context context, String disclaimerId) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // One key per disclaimer: id "intro" uses "pref_disclaimer_intro", and a null id uses
        // "pref_disclaimer_null".
        return defaultSharedPreferences.getBoolean("pref_disclaimer_" + disclaimerId, false);
    }
    public static void setDisclaimerAccepted(Context context, String disclaimerId) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Writes true under the same key isDisclaimerAccepted reads.
        defaultSharedPreferences.edit().putBoolean("pref_disclaimer_" + disclaimerId, true).commit();
    }
}
