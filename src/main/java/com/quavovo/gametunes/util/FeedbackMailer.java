/*
 * Builds a mail intent whose body starts with blank lines above a separator and lists the app
 * version, device, Android release and installer, and whose subject is formatted with the version.
 * The one-argument send uses the built-in support address.
 */
package com.quavovo.gametunes.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.quavovo.gametunes.R;

/**
 * Starts a mail to support with the app version, the device and the store the app came from.
 */
public class FeedbackMailer {

    private static final String SUPPORT_ADDRESS = "support@app.example";

    public static void send(Activity activity) {
        send(activity, SUPPORT_ADDRESS);
    }

    public static void send(Activity activity, String address) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the mail still goes out with an empty version string.
            version = "";
        }
        String body = "\n\n----------\nApp version: " + version
                + "\nDevice: " + DeviceUtils.getDeviceName()
                + "\nAndroid: " + Build.VERSION.RELEASE
                + "\nInstalled from: " + MediaUtils.getInstallerName(activity);
        // ACTION_SENDTO with a mailto URI offers only apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject, version));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }
}
