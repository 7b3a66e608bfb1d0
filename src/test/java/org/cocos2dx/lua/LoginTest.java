/*
 * Tests of the login path from permissions to the center server. With permissions held,
 * checkPermissions starts the SDK, a login follows after 500 ms of main-looper time, and the
 * center's answer becomes an onLogin message, the unique key and a saved serverList.json. Other
 * tests cover the permission request, loginSDK before and after the SDK is started, the real-name
 * gate, and the center's error, failure and current-version answers.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import center.CenterServer;

import com.quicksdk.Extend;
import com.quicksdk.Sdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

public class LoginTest extends LaunchedApp {

    private void idleFor(long millis) {
        // Advances the looper's clock and runs whatever falls due, so delayed posts are reached
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String serverList() throws Exception {
        // The file sits in the app's private files directory, written from the center's
        // serverInfo.
        return new String(activity.openFileInput("serverList.json").readAllBytes(), StandardCharsets.UTF_8);
    }

    private void waitForLogin() throws Exception {
        waitFor(() -> lua.stream().anyMatch(m -> m.startsWith("onLogin|")));
    }

    @Test
    public void permissionsHeldStartTheSdkAndLogInAtTheCenter() throws Exception {
        grantPermissions();
        PlatformSDK.checkPermissions(0);
        assertTrue(PlatformSDK._sdkInited);
        assertEquals(Configs.ProductCode, Sdk.getInstance().productCode);
        assertEquals(Configs.ProductKey, Sdk.getInstance().productKey);
        // At 499 ms nobody has logged in yet; the next 1 ms reaches 500, when the delayed login
        // runs and sets mAccount.
        idleFor(499);
        assertEquals("", UserInfos.mAccount);
        idleFor(1);
        waitForLogin();
        // onLogin fields are split on |. Index 1 is the login key and index 3 the account; index 2
        // is not checked.
        String[] login = lua.get(0).split("\\|");
        assertEquals(Arrays.asList("onLogin", "lk_" + UserInfos.mAccount, UserInfos.mAccount),
                Arrays.asList(login[0], login[1], login[3]));
        assertEquals(login[1], UserInfos.mUniqueKey);
        // The server list is saved as Lua table text: numbers such as id 1 and port 7001 become
        // quoted strings, and every entry ends with a comma.
        assertEquals("{{id=\"1\",name=\"一区\",ip=\"127.0.0.1\",port=\"7001\"},"
                + "{id=\"2\",name=\"二区\",ip=\"127.0.0.1\",port=\"7002\"},}", serverList());
    }

    @Test
    public void missingPermissionsAreAskedForAndTheResultStartsTheSdk() throws Exception {
        // Without permissions the SDK stays off and a request with code 1 is made. Answering that
        // request is what starts the SDK.
        PlatformSDK.checkPermissions(0);
        assertFalse(PlatformSDK._sdkInited);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(PlatformSDK._sdkInited);
    }

    @Test
    public void loginSdkStartsTheSdkFirstThenLogsInDirectly() throws Exception {
        // loginSDK starts an SDK that has not been started, and the login still waits for 500 ms
        // of looper time.
        PlatformSDK.loginSDK();
        assertTrue(PlatformSDK._sdkInited);
        assertEquals("", UserInfos.mAccount);
        idleFor(500);
        assertFalse(UserInfos.mAccount.isEmpty());
        waitForLogin();
        UserInfos.mAccount = "";
        // With the SDK already started, a second loginSDK sets the account at once with no looper
        // time, and its onLogin makes two messages.
        PlatformSDK.loginSDK();
        assertFalse(UserInfos.mAccount.isEmpty());
        waitFor(() -> lua.size() == 2);
    }

    private static JSONObject realName(boolean realName, boolean resumeGame) throws Exception {
        // Builds the real-name answer that Extend hands to the callback; between the two tests
        // only realName differs.
        return new JSONObject().put("uid", "u1").put("age", 16).put("realName", realName)
                .put("resumeGame", resumeGame).put("other", "");
    }

    @Test
    public void realNameStepStopsAnUnverifiedPlayer() throws Exception {
        Extend.getInstance().realNameAnswer = realName(false, false);
        PlatformSDK.verifyRealName("u1", "t1", Configs.mPlatformID, Configs.mSku);
        // With realName false the account stays empty, so nothing is sent to the center.
        assertEquals("", UserInfos.mAccount);
    }

    @Test
    public void realNameStepLetsAVerifiedPlayerOn() throws Exception {
        Extend.getInstance().realNameAnswer = realName(true, false);
        PlatformSDK.verifyRealName("u1", "t1", Configs.mPlatformID, Configs.mSku);
        assertEquals("u1", UserInfos.mAccount);
        waitForLogin();
        assertEquals("lk_u1", lua.get(0).split("\\|")[1]);
    }

    @Test
    public void emptyTokenShowsTheCentersMessage() throws Exception {
        // An empty token makes the center answer code 1 with its message. The app shows that
        // message as a toast and pushes nothing to Lua.
        LoginLogic.doLogin("u1", "", "");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("token为空，登录验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(lua.isEmpty());
    }

    @Test
    public void unreachableCenterShowsTheFailureDialog() throws Exception {
        // Port 1 on loopback is expected to refuse the connection, so the request fails and the
        // app shows its failure dialog.
        Configs.mCenterUrl = "http://127.0.0.1:1";
        LoginLogic.doLogin("u1", "t1", "");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录验证出现异常，请联系管理员。", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(lua.isEmpty());
    }

    @Test
    public void currentServerVersionKeepsTheServerList() throws Exception {
        FileOutputStream out = activity.openFileOutput("serverList.json", Context.MODE_PRIVATE);
        out.write("{old}".getBytes(StandardCharsets.UTF_8));
        out.close();
        // commit writes synchronously before the login reads serverVersion from cocos2d-x's
        // preference file. Because it matches the center's version, the answer has no serverInfo
        // and the old file stays.
        activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("serverVersion", CenterServer.VERSION).commit();
        LoginLogic.doLogin("u1", "t1", "");
        waitForLogin();
        assertEquals("{old}", serverList());
    }
}
