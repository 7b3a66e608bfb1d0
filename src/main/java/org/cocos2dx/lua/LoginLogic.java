/*
 * Logs a platform account into a central server and passes the result to the Lua side. doLogin
 * saves the account and token in UserInfos and posts device details and stored version keys as
 * JSON. The reply is handled asynchronously. On code 0 it writes any server list to a private
 * file, saves the loginKey and pushes an "onLogin" message through LuaJavaBridge. Other codes show
 * the server's message, while parse or network failures show a dialog whose confirm button ends
 * the process.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginLogic {

    private static String TAG = "TAG_LOGINLOGIC";
    /**
     * Returns as soon as the request is queued, and the result arrives in the handler callbacks.
     * The UserInfos fields are set before the request, so they keep these values even if
     * authentication fails.
     */
    public static void doLogin(final String accountId, final String token, final String exparam){


        UserInfos.mAccount = accountId;
        UserInfos.mToken = token;
        UserInfos.mDistPlayerId = accountId;
        // Held as a final local so the anonymous handler uses the same Activity for preferences,
        // file output, toasts and dialogs.
        final Activity sActivity = AppActivity.instance;
        try {
            String url = Configs.mCenterUrl + "/playerAuth";
            JSONObject params = new JSONObject();
            params.put("deviceOs", android.os.Build.VERSION.RELEASE);
            params.put("deviceVender", android.os.Build.MANUFACTURER);
            params.put("deviceId", YileUtil.getUUID());
            params.put("deviceType", android.os.Build.MODEL);
            params.put("token", token);
            params.put("exparam", exparam);
            params.put("accountId", accountId);
            params.put("sku", Configs.mSku);
            // Both version keys are read from stored key values and fall back to "0" when absent.
            params.put("serverVersion", YileUtil.getStringForKey(sActivity, "serverVersion", "0"));
            params.put("anncVersion", YileUtil.getStringForKey(sActivity, "anncVersion", "0"));
            params.put("dist", Configs.mPlatformID);
            params.put("versionCode", Configs.mVersionCode);
            params.put("versionName", Configs.mVersionName);
            AsyncHttpClient client = new AsyncHttpClient();
            Log.e(TAG, "=========doLogin=======>>");
            client.addHeader("Content-Type","application/json");//注意添加这个
            // The JSON body is sent as a StringEntity; if its encoding fails, the catch at the
            // bottom only prints the error and no callback runs.
            client.post(sActivity, url, new StringEntity(params.toString()), "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // A missing "code" throws JSONException, which leads to the failure dialog
                        // below.
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("data");
                            if (!data.isNull("serverInfo")) {
                                JSONObject serverInfo = data.optJSONObject("serverInfo");
                                // If serverInfo has no servers array, servers is null and the
                                // NullPointerException handler only logs it, skipping the rest of
                                // the login.
                                JSONArray servers = serverInfo.optJSONArray("servers");
                                // Builds Lua-table-like text, e.g. servers [{"id":1,"name":"a"}]
                                // gives {{id="1",name="a"},} with keys in JSONObject iteration
                                // order.
                                String serverList = "{";
                                for(int i = 0; i < servers.length(); i++){
                                    JSONObject jo = servers.getJSONObject(i);
                                    serverList += "{";
                                    for(Iterator<String> iter = jo.keys(); iter.hasNext();) {
                                        String json_key = iter.next();
                                        Object json_value = jo.get(json_key);
                                        // Every value is written through toString inside quotes,
                                        // so numbers end up as text.
                                        serverList = serverList + json_key + "=\"" + json_value.toString() + "\",";
                                    }
                                    // Drops the comma after the last key=value pair of this entry.
                                    serverList = serverList.substring(0, serverList.length() - 1);
                                    serverList += "},";
                                }
                                serverList += "}";
                                // getBytes uses the platform default charset.
                                byte[] bytes = serverList.getBytes();
                                // MODE_PRIVATE replaces the previous file on each successful
                                // login.
                                FileOutputStream fout = sActivity.openFileOutput("serverList.json", Context.MODE_PRIVATE);
                                fout.write(bytes);
                                fout.close();
                            }
                            // A missing "data" or "player" object throws a JSONException, which
                            // shows the login failure dialog below.
                            JSONObject player = data.getJSONObject("player");
                            // optString returns "" when loginKey is absent, and the length check
                            // below then skips the Lua notification.
                            String loginKey = player.optString("loginKey");
                            String an_token = player.optString("token");
                            UserInfos.mUniqueKey = loginKey;
                            if (player.has("nickname")) {
                                // If the server sends a nickname it replaces the accountId set at
                                // the start of doLogin.
                                UserInfos.mDistPlayerId = player.optString("nickname");
                            }
                            if (loginKey.length() > 0) {
                                // Fields are joined with '|', e.g. "onLogin|key|token|nick".
                                LuaJavaBridge.pushPlatformFunc("onLogin|" + loginKey + "|" + an_token + "|" + UserInfos.mDistPlayerId);
                                AppActivity.instance.onResume();
                            }
                        } else {
                            // A non-zero code shows the server message; a missing "message" throws
                            // JSONException and shows the dialog instead.
                            Toast.makeText(sActivity, response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // Confirm ends the process, and cancel or back only dismisses the dialog,
                        // leaving the user not logged in.
                        AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
                        builder.setTitle("提示");
                        builder.setMessage("登录验证失败");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // System.exit ends the whole process, not just this Activity.
                                System.exit(0);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setCancelable(true);
                        builder.show();
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "文件未找到");
                        e.printStackTrace();
                    } catch (IOException e) {
                        Log.e(TAG, "文件写入出错");
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        Log.e(TAG, "出现了空对象");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Runs for error HTTP statuses or network failure; confirm exits the process,
                    // and since there is no negative button, back is the only way to dismiss.
                    AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
                    builder.setTitle("提示");
                    builder.setMessage("登录验证出现异常，请联系管理员。");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                    builder.setCancelable(true);
                    builder.show();
                    Log.d(TAG,"failure" + statusCode);
                }
            });
        } catch (JSONException e) {
            // Errors building the request body are only printed; no request is sent and no dialog
            // appears.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
