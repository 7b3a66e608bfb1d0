package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

/**
 * The app's start in its host, Robolectric (see the README; not one of the tests): launches AppActivity,
 * does what the game's Lua side does at start and prints each message that reached Lua.
 */
public class StartApp extends LaunchedApp {

    @Test
    public void start() throws Exception {
        grantPermissions();
        // This follows the Lua side's order: init first, then checkPermissions.
        PlatformSDK.init();
        PlatformSDK.checkPermissions(0);
        // The login is posted 500 ms later, so the clock is moved past it here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> lua.stream().anyMatch(m -> m.startsWith("onLogin|")));
        for (String message : lua) {
            System.out.println("to Lua: " + message);
        }
    }
}
