/*
 * Bridges the Lua game layer to the Android platform SDK through static methods. init pushes
 * device and build settings, then a permission flag, to Lua as JSON commands. checkPermissions
 * lets initSdk run only once two runtime permissions are granted, and once onSdkInited runs, the
 * _sdkInited flag makes later login calls go straight to the SDK login. verifyRealName runs an
 * optional real-name check before handing id and token to LoginLogic, while the exit, logout and
 * payment methods forward to the SDK, Lua or PayLogic. Every method reads the shared
 * AppActivity.instance.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK 
{
    private static String TAG = "TAG_PLATFORMSDK";
    
    /**
     * Set only by onSdkInited; while it is false, initSdk and loginSDK start SDK initialisation
     * instead of logging in.
     */
    public static boolean _sdkInited = false;
    public static PlatformSDK _instance = null;
    
    public static String _extraParam = "";
    
    /**
     * Set on the first verifyRealName call, so the real-name flow is requested at most once per
     * process and later calls log in straight away.
     */
    private static boolean _realNameOpened = false;

    /**
     * Lazily creates the one instance on first call; every member of the class is static, so the
     * instance carries no state of its own.
     */
    public static PlatformSDK getInstance() {
        if (_instance == null) {
            _instance = new PlatformSDK();
        }
        return _instance;
    }
    
    /**
     * Pushes two separate JSON commands, configs and then onInited, each in its own try block, so
     * a JSONException while building the first still lets the second be sent.
     */
    public static void init() {
        Log.d(TAG,"通知客户端初始化");

        AppActivity.instance.monitorBatteryState();
        AppActivity.instance.monitorNetworkState();
        Log.d(TAG,"设置电池、网络状态成功");
        
        String deviceOs = android.os.Build.VERSION.RELEASE;
        String deviceVender = android.os.Build.MANUFACTURER;
        String deviceId = YileUtil.getUUID();
        String deviceType = android.os.Build.MODEL;
        try {
            JSONObject params = new JSONObject();
            params.put("cmd", "configs");
            params.put("mDeviceOs", deviceOs);
            params.put("mDeviceVender", deviceVender);
            params.put("mDeviceId", deviceId);
            params.put("mDeviceType", deviceType);

            params.put("mVersionCode", Configs.mVersionCode);
            params.put("mVersionName", Configs.mVersionName);
            params.put("mSku", Configs.mSku);
            params.put("mPlatformName", Configs.mPlatformName);
            params.put("mDebug", Configs.mDebug);
            params.put("mPlatformID", Configs.mPlatformID);
            params.put("mPlatformFlag", Configs.mPlatformFlag);
            params.put("mFenBao", Configs.mFenBao);

            // The notch flag is sent as the string "1" or "0", not as a boolean, just like
            // hasPermissions below.
            params.put("mLiuHai", APNUtil.hasNotchScreen(AppActivity.instance.getApplicationContext()) ? "1" : "0");
            params.put("mBaiBao", Configs.mBaiBao);
            params.put("mLianXiKeFu", Configs.mLianXiKeFu);
            LuaJavaBridge.pushPlatformFunc(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject params = new JSONObject();
            params.put("cmd", "onInited");
            params.put("hasPermissions", hasPermissions() ? "1" : "0");
            LuaJavaBridge.pushPlatformFunc(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * mFlag is only logged. If the SDK is already initialised this goes straight to onSdkInited
	 * and so to a login; otherwise it starts SDK init with the product code and key, and the login
	 * follows only when onSdkInited is later called.
	 */
	public static void initSdk(int mFlag) {
        Log.d(TAG,"——————intSdk——————>"+mFlag+"|"+_sdkInited);
		if(_sdkInited){
			onSdkInited();
		}else{
			Sdk.getInstance().init(AppActivity.instance,Configs.ProductCode,Configs.ProductKey);
		}
	}

    public static void onSdkInited() {
        _sdkInited = true;
        
        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // thread that has one; the login is delayed by 500 ms.
        Handler handler = new Handler();
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                loginSDK();
            }
        };
        handler.postDelayed(runable, 500);
    }
    
    public static void checkPermissions(int mFlag)
	{
        Log.d(TAG,"——————checkPermissions——————>"+mFlag);

        try {
            // Both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE must be granted to init; otherwise
            // both are requested with request code 1, and this method does not init after the
            // request.
            if (ContextCompat.checkSelfPermission(AppActivity.instance,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AppActivity.instance,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                initSdk(mFlag);
            }else{
                ActivityCompat.requestPermissions(AppActivity.instance,new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }
        }catch (Exception e) {
            // Any exception from the permission check also falls back to requesting both
            // permissions.
            ActivityCompat.requestPermissions(AppActivity.instance, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
	}
    
    /**
     * Same two-permission test as checkPermissions, without requesting anything.
     */
    public static boolean hasPermissions() {
        return ContextCompat.checkSelfPermission(AppActivity.instance,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AppActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    
	public static void loginSDK(){
        Log.d(TAG,"——————loginSDK——————>"+hasPermissions());

		if (ContextCompat.checkSelfPermission(AppActivity.instance, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(AppActivity.instance, Manifest.permission.READ_PHONE_STATE)) {
			} else {
			}
		}
		
		// When the SDK is not initialised, initSdk(0) starts init and the login comes later
		// through onSdkInited; otherwise the SDK login UI opens now.
		if(!_sdkInited)
			initSdk(0);
		else
			User.getInstance().login(AppActivity.instance);
	}
	
	public static void payForVcoin(Activity sActivity, String name, int price, int number, String account, String productid) {
        // All order arguments pass unchanged to PayLogic.createOrder.
        PayLogic.createOrder(sActivity, name, price, number, account, productid);
	}
    
    public static void enterWaitingScene() {
        // Sent as a pipe-separated plain string, not as the JSON used in init.
        LuaJavaBridge.pushPlatformFunc("onEnterWaiting|true");
    }
    
    public static void logoutSDK(Activity sActivity) {
         // Only moves Lua to the waiting scene; sActivity is ignored and no SDK logout call is
         // made.
         enterWaitingScene();
    }
    
    public static void reloginSDK(Activity sActivity) {

    }
    
    public static void showExit(Activity sActivity, boolean isingame) {
        // Both arguments are ignored; this takes the same path as the back key.
        onBackPressed();
    }

    public static void lianXiKeFu() {
        Log.d(TAG,"——————lianXiKeFu——————");
    }
    
    public static void onBackPressed() {
        // If the SDK shows its own exit dialog, exit is handed to it directly; otherwise a local
        // confirm dialog calls the same SDK exit on its positive button, and its negative button
        // only closes it.
        if( QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(AppActivity.instance);
        }else{

            new AlertDialog.Builder(AppActivity.instance).setTitle("退出")
                    .setMessage("是否退出游戏?").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Sdk.getInstance().exit(AppActivity.instance);
                    }
                }).setNegativeButton("取消", null).show();
        }
    }

    
    public static void switchToolBar(Activity sActivity, boolean isShow) {
    }

    /**
     * Every path that reaches LoginLogic.doLogin passes id and token with an empty third argument;
     * channelid and app are not used.
     */
    public static void verifyRealName(final String id, final String token, final String channelid, final String app) {
    	if(_realNameOpened) {
            LoginLogic.doLogin(id,token,"");
    	}
    	else {
            _realNameOpened = true;
            final Activity activity =  AppActivity.instance;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // The SDK flow runs on the UI thread only if extended function 105 is
                    // supported; otherwise login proceeds at once.
                    if (Extend.getInstance().isFunctionSupported(105)) {
                        Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
                                @Override
                                public void onSuccess(Object... arg) {
                                    _realNameOpened = true;

                                    // Login proceeds only when the result has realName or
                                    // resumeGame true. A null or empty result, or both flags
                                    // false, makes no login call, while a result missing a field
                                    // (JSONException) logs in anyway.
                                    if (arg != null && arg.length > 0) {
                                        JSONObject jsonObject = (JSONObject) arg[0];
                                        Log.d("json", "==========" + jsonObject.toString());
                                        try {
                                            String uid = jsonObject.getString("uid");
                                            int age = jsonObject.getInt("age");
                                            boolean realName = jsonObject.getBoolean("realName");
                                            boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                            String other = jsonObject.getString("other");
                                            if(realName || resumeGame) {
                                                LoginLogic.doLogin(id,token,"");
                                            }
                                            
                                        } catch (JSONException e) {
                                            LoginLogic.doLogin(id,token,"");
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(Object... arg) {
                                    // A failed real-name flow still logs in.
                                    _realNameOpened = true;
                                    LoginLogic.doLogin(id,token,"");
                                }
                        });
                    } else {
                        LoginLogic.doLogin(id,token,"");
                    }
                }
            });
        }
    }
}
