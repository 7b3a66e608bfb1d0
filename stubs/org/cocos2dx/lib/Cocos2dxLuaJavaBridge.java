// Stand-in for the cocos2d-x Lua VM's bridge (the engine is not rebuilt here): logs each message handed to a
// Lua global function and keeps it, in order, in received for a caller to read.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {

    public static final List<String> received = new CopyOnWriteArrayList<String>();

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d("Cocos2dxLuaJavaBridge", luaFunctionName + " <- " + value);
        received.add(value);
        // Always 0 here and no Lua runs, unlike cocos2d-x, which calls the Lua function.
        return 0;
    }
}
