/*
 * Stand-in for ShareSDK's PlatformDb: the account a platform was authorised with, kept in the app's
 * SharedPreferences (one file per platform), so a binding outlives the screen and the process.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    void clear() {
        prefs.edit().clear().commit();
    }
}
