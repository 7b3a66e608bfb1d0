package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class YileUtil {

    /** This install's device id: made on first use and kept in the app's preferences. */
    public static String getUUID() {
        SharedPreferences prefs = AppActivity.instance.getSharedPreferences("YileUtil", Context.MODE_PRIVATE);
        // The id lives in the app's private preferences. It survives restarts, but not a data
        // clear or a reinstall.
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes later, but the next call already sees the new value, so the id never
            // changes.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** What the Lua side stored under key with cocos2d-x's UserDefault, else defaultValue. */
    public static String getStringForKey(Activity activity, String key, String defaultValue) {
        // If the key holds a non-string value, SharedPreferences throws ClassCastException.
        return activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
