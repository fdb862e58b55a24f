/*
 * Reads and writes single values in private shared preferences, using the file CACHE_APP by
 * default, and reads string settings from the application's manifest meta-data. Each call opens
 * the preferences by name again. Writes go through apply, so they reach memory at once and the
 * disk later. A missing value comes back as false, the caller's default or an empty string.
 */
package core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Values kept in shared preferences, by default in the app's file CACHE_APP, and the settings
 * of the manifest's application meta-data.
 */
public class MyCache {
    /**
     * This file is used by every method that takes no file argument.
     */
    private static final String CACHE_APP = "CACHE_APP";

    private static SharedPreferences getPreferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValueByName(Context context, String file, String name) {
        // A key that is absent gives false.
        return getPreferences(context, file).getBoolean(name, false);
    }

    public static void putBooleanValueByName(Context context, String file, String name, boolean value) {
        // apply writes in the background, so a read right afterwards already sees the new value,
        // but the write can be lost if the process dies before it reaches the disk.
        getPreferences(context, file).edit().putBoolean(name, value).apply();
    }

    /**
     * Unlike the file-taking overload, this one lets the caller choose the value returned for a
     * missing key.
     */
    public static boolean getBooleanValueByName(Context context, String name, boolean defaultValue) {
        return getPreferences(context, CACHE_APP).getBoolean(name, defaultValue);
    }

    public static void putBooleanValueByName(Context context, String name, boolean value) {
        putBooleanValueByName(context, CACHE_APP, name, value);
    }

    /**
     * Gives "" when the value was never stored.
     */
    public static String getStringValueByName(Context context, String name) {
        return getPreferences(context, CACHE_APP).getString(name, "");
    }

    public static void putStringValueByName(Context context, String name, String value) {
        getPreferences(context, CACHE_APP).edit().putString(name, value).apply();
    }

    /**
     * The application meta-data value of that name, "" when absent.
     */
    public static String getStringMetadata(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The null check is needed because getString returns null when the key is absent or
            // holds a value of another type, such as a number, which getString does not convert.
            if (info.metaData != null && info.metaData.getString(name) != null) {
                return info.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // This is reached when the key is missing, the value is not a string, or the package
        // lookup fails.
        return "";
    }
}
