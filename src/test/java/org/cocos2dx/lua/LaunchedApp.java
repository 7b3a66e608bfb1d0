/*
 * Base class for the Robolectric tests. Before each test it resets the static state of the app and
 * of the SDK classes, then launches the activity named by the package's launcher intent, so the
 * manifest decides what starts. It then starts CenterServer on the port of the URL that onCreate
 * read. Subclasses share the lua message list, the activity, a helper that grants the two runtime
 * permissions, and waitFor.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import center.CenterServer;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** Launches AppActivity as Android does, from the manifest's launcher, with the center server stand-in up. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    /**
     * This is the same list object the bridge appends to, so lua.clear() empties what the tests
     * see.
     */
    protected final List<String> lua = Cocos2dxLuaJavaBridge.received;
    protected AppActivity activity;

    @Before
    public void launch() throws Exception {
        // The static state of the app and the stand-ins outlives a test.
        lua.clear();
        Configs.mCenterUrl = "";
        UserInfos.mAccount = "";
        PlatformSDK._sdkInited = false;
        // _realNameOpened is private, so it is reset through reflection.
        Field realNameOpened = PlatformSDK.class.getDeclaredField("_realNameOpened");
        realNameOpened.setAccessible(true);
        realNameOpened.set(null, false);
        Extend.getInstance().realNameAnswer = null;
        QuickSDK.getInstance().showExitDialog = false;
        Payment.getInstance().paid = false;
        User.getInstance().roleInfo = null;
        // The server itself keeps running across tests; only the role logs it collected are
        // cleared.
        CenterServer.rolelogs.clear();

        // The cast below fails unless the launcher activity is AppActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.norsaza.ym.an");
        Class<? extends Activity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so onCreate has already set instance and mCenterUrl
        // when the server starts below.
        activity = (AppActivity) Robolectric.buildActivity(launched, launcher).setup().get();
        // start returns at once once a server exists, so every test shares the first port. A later
        // change of mCenterUrl, as in LoginTest, points at a port with no server.
        CenterServer.start(Configs.mCenterUrl);
    }

    protected void grantPermissions() {
        // These are the two permissions PlatformSDK checks; holding both makes checkPermissions
        // start the SDK instead of requesting them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until done holds, as the center server answers on another thread. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms for up to 20 s. Each round idles the main looper so work that the HTTP
        // reply posted there can run.
        for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
