package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The way back to Lua: each message goes to the Lua global function pushPlatformFunc on the
 * engine's GL thread.
 */
public class LuaJavaBridge {

    public static void pushPlatformFunc(final String msg) {
        // Lua runs on the GL thread, so the call is queued there. AppActivity.instance must
        // already be set.
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("pushPlatformFunc", msg);
            }
        });
    }
}
