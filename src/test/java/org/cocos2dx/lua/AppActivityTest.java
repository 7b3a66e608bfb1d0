/*
 * Robolectric tests of what the launched AppActivity and PlatformSDK send to Lua. They cover the
 * start-up fields, the configs and onInited messages from init with and without permissions,
 * battery and network broadcasts, both exit paths, and logout. Each test reads lua, the list of
 * messages that reached the Lua bridge, which LaunchedApp empties before every test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.quicksdk.QuickSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

public class AppActivityTest extends LaunchedApp {

    @Test
    public void startSetsInstanceAndCenterUrlFromManifest() {
        assertSame(activity, AppActivity.instance);
        // The URL comes from the manifest's CENTER_URL, and LaunchedApp then starts CenterServer
        // on its port.
        assertEquals("http://127.0.0.1:18610", Configs.mCenterUrl);
    }

    @Test
    public void initSendsConfigsThenOnInited() throws Exception {
        // Permissions are granted before init, so onInited reports hasPermissions 1; the next test
        // skips this and gets 0.
        grantPermissions();
        PlatformSDK.init();
        // Exactly two messages are expected: the configs JSON first, then onInited.
        assertEquals(2, lua.size());
        JSONObject configs = new JSONObject(lua.get(0));
        assertEquals("configs", configs.getString("cmd"));
        // getUUID keeps its first value in preferences, so calling it again here gives the id that
        // init already sent.
        assertEquals(YileUtil.getUUID(), configs.getString("mDeviceId"));
        assertEquals("0", configs.getString("mLiuHai"));
        assertEquals("1004", configs.getString("mPlatformID"));
        JSONObject inited = new JSONObject(lua.get(1));
        assertEquals("onInited", inited.getString("cmd"));
        assertEquals("1", inited.getString("hasPermissions"));
    }

    @Test
    public void initWithoutPermissionsSaysSo() throws Exception {
        PlatformSDK.init();
        assertEquals("0", new JSONObject(lua.get(1)).getString("hasPermissions"));
    }

    private void broadcast(Intent intent) {
        activity.sendBroadcast(intent);
        // Broadcasts reach receivers through the main looper, so it is idled before the receivers
        // have pushed anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect(int type) {
        // A negative type means no active network (null). Otherwise a connected network of that
        // type is set before the connectivity broadcast is sent.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void batteryAndNetworkChangesReachLua() {
        // The receivers answer only after init, and init's own two messages are cleared so that
        // lua holds only the broadcasts' pushes.
        PlatformSDK.init();
        lua.clear();
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        connect(ConnectivityManager.TYPE_WIFI);
        connect(ConnectivityManager.TYPE_MOBILE);
        connect(-1);
        assertEquals(Arrays.asList("onBatteryChanged|15", "onNetworkChanged|wifi", "onNetworkChanged|mobile",
                "onNetworkChanged|none"), lua);
    }

    @Test
    public void showExitConfirmFinishesTheActivity() {
        PlatformSDK.showExit(activity, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage());
        // Showing the dialog does not finish the activity; only the positive button does, once the
        // main looper runs.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkExitDialogGoesStraightToTheSdkExit() {
        // When the SDK shows its own exit dialog, back is expected to skip the app's dialog and
        // still finish the activity.
        QuickSDK.getInstance().showExitDialog = true;
        PlatformSDK.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutEntersWaiting() {
        PlatformSDK.logoutSDK(activity);
        // Logout pushes only the request for Lua's waiting state.
        assertEquals(Arrays.asList("onEnterWaiting|true"), lua);
    }
}
