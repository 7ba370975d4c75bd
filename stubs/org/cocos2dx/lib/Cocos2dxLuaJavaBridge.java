/*
 * Stand-in for the Cocos2d-x engine's Lua bridge. There is no Lua VM here: it logs, under one tag,
 * the Lua function id and the string that Lua would get, so that a run can read what the app sent.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, luaFunctionId + " " + value);
        return 0;
    }
}
