/*
 * Stand-in for the Cocos2d-x engine's helper: it knows the running activity and keeps the
 * engine's stored strings in the app's SharedPreferences.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    private static SharedPreferences preferences() {
        // The engine keeps these strings in a file named Cocos2dxPrefsFile, but this stub uses
        // another name, so it never sees values the real engine stored.
        return sActivity.getSharedPreferences("Cocos2dxHelper", Context.MODE_PRIVATE);
    }

    public static void setStringForKey(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
