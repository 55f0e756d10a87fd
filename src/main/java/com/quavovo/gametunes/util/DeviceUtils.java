/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL, capitalizing each word.
 */
package com.quavovo.gametunes.util;

import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * @return The current device name, such as "Google Nexus 7"
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive: manufacturer "samsung" with model "SM-G900" fails it
        // and gives "Samsung SM-G900".
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else if (manufacturer.equalsIgnoreCase("HTC")) {
            // make sure "HTC" is fully capitalized.
            return "HTC " + model;
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    private static String capitalizeWords(String str) {
        // A null or empty string is returned as given.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] characters = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : characters) {
            // Only letters are capitalized, and capitalizeNext stays set across other characters,
            // so "3d phone" becomes "3D Phone". Only whitespace starts a new word.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase += c;
            }
        }
        return phrase;
    }

}
