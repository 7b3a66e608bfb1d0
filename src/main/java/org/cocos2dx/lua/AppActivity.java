/*
 * Hosts the game on the cocos2d-x activity and routes the Quick SDK's callbacks into PlatformSDK.
 * onCreate registers four notifiers on the SDK: init success goes to onSdkInited, login success
 * goes to the real-name check, pay outcomes are only logged, and exit success closes the activity.
 * A permission result with request code 1 starts the SDK. The two monitor methods register
 * broadcast receivers that turn battery and connection changes into messages for Lua.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: sets instance, which PlatformSDK and the logic classes read, points
 * Configs.mCenterUrl at the manifest's CENTER_URL and joins the Quick SDK's answers to PlatformSDK.
 */
public class AppActivity extends Cocos2dxActivity {
    private static String TAG = "TAG_APPACTIVITY";
    public static AppActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned right after the engine's own onCreate, so LuaJavaBridge.pushPlatformFunc and
        // YileUtil.getUUID, which read AppActivity.instance, find this activity and not null.
        instance = this;
        try {
            Configs.mCenterUrl = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("CENTER_URL");
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, mCenterUrl keeps its previous value and start-up goes
            // on.
            e.printStackTrace();
        }

        // Each setter returns the same QuickSDK, so the notifiers are chained. They are set here,
        // before a permission result or PlatformSDK can start the SDK, because its answers arrive
        // only through them.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                PlatformSDK.onSdkInited();
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Login success does not log in directly. The SDK's uid and token go through the
                // real-name check with the configured platform id and sku, and LoginTest shows
                // that an unverified player leaves UserInfos.mAccount empty.
                PlatformSDK.verifyRealName(userInfo.getUID(), userInfo.getToken(), Configs.mPlatformID, Configs.mSku);
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String cpOrderID) {
                // Pay outcomes are only logged under TAG_APPACTIVITY and nothing is pushed to Lua.
                // PayLogicTest reads the last line, for example "支付失败 <order id> unpaid".
                Log.d(TAG, "支付成功 " + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message) {
                Log.d(TAG, "支付失败 " + cpOrderID + " " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Closing the activity is left to the SDK's exit answer.
                finish();
            }
        });
    }

    /** Public, as LoginLogic calls it once the player has logged in. */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 starts the SDK; LoginTest shows that code is the one used when
        // PlatformSDK asks for permissions. initSdk receives only the code, not grantResults.
        if (requestCode == 1) {
            PlatformSDK.initSdk(requestCode);
        }
    }

    /** Pushes "onBatteryChanged|percent" to Lua on each change of the battery. */
    public void monitorBatteryState() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // The defaults of 0 and 100 cover missing extras. Integer division drops any
                // fraction: level 30 of scale 200 gives 3000 / 200 = 15.
                LuaJavaBridge.pushPlatformFunc("onBatteryChanged|" + level * 100 / scale);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Pushes "onNetworkChanged|wifi", "|mobile" or "|none" to Lua on each change of the connection. */
    public void monitorNetworkState() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast's extras are not used; the current active network is queried
                // instead, so a null or unconnected network reports none.
                NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                String state = "none";
                if (info != null && info.isConnected()) {
                    // Any connected type other than Wi-Fi reports mobile.
                    state = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
                }
                LuaJavaBridge.pushPlatformFunc("onNetworkChanged|" + state);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
