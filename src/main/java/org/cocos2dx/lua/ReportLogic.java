/*
 * Reports role events for the current player, read from UserInfos. report maps a subType to the
 * SDK's setGameRoleInfo call, to a JSON POST built by reportLocal, or to both. roleInfo builds the
 * SDK role object from UserInfos fields, with several party, profession and friend fields set to
 * constants. reportLocal posts asynchronously and only logs the response, so callers receive no
 * result.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLogic {
	private static String TAG = "TAG_REPORTLOGIC";
	/**
	 * 上报信息内容
	 * */
	public static void report(int subType) throws JSONException {
        // subType 3 is the only case passing true as the SDK's third argument; 2 and 4 only update
        // the SDK, 5 does both, 6 and 7 only POST, and any other value does nothing. roleInfo is
        // built even for 6, 7 and unknown values.
        Log.d(TAG,"——————report——————"+subType);

		GameRoleInfo roleInfo = roleInfo();
		switch (subType) {
		case 2:
			User.getInstance().setGameRoleInfo(AppActivity.instance, roleInfo, false);
			break;
		case 3:
			User.getInstance().setGameRoleInfo(AppActivity.instance, roleInfo, true);
			break;
		case 4:
			User.getInstance().setGameRoleInfo(AppActivity.instance, roleInfo, false);
			break;
		case 5:
			// For 5 the server POST is started before the SDK call and completes asynchronously.
			reportLocal(subType);
			User.getInstance().setGameRoleInfo(AppActivity.instance, roleInfo, false);
			break;
		case 6:
			reportLocal(subType);
			break;
		case 7:
			reportLocal(subType);
			break;
		default:
			break;
		}
	}
	/**
	 * The role from UserInfos, as the SDK takes it; report and PayLogic hand it on.
	 */
	static GameRoleInfo roleInfo() {
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(UserInfos.mZoneIndex);
		roleInfo.setServerName(UserInfos.mZoneName);
		roleInfo.setGameRoleName(UserInfos.mRoleName);
		roleInfo.setGameRoleID(UserInfos.mSeedName);
		// Numeric fields are passed as strings by concatenating with an empty string; for example,
		// level 12 becomes "12".
		roleInfo.setGameUserLevel(""+UserInfos.mRoleLevel);
		roleInfo.setVipLevel(""+UserInfos.mRoleVipLevel);
		roleInfo.setGameBalance(""+UserInfos.mMoney);
		roleInfo.setPartyName(UserInfos.mGuildName);
		roleInfo.setRoleCreateTime(""+UserInfos.mRoleCreateTime);
		// Party id, party role id and name, profession id and friend list are constants, not
		// player data.
		roleInfo.setPartyId("1");
		roleInfo.setGameRoleGender(UserInfos.mGender);
		roleInfo.setGameRolePower(""+UserInfos.mFight);
		roleInfo.setPartyRoleId("1");
		roleInfo.setPartyRoleName("成员");
		roleInfo.setProfessionId("1");
		roleInfo.setProfession(UserInfos.mJob);
		roleInfo.setFriendlist("无");
		return roleInfo;
	}
	private static void reportLocal(final int subType) {
		try {
			JSONObject params = new JSONObject();
			params.put("deviceId",YileUtil.getUUID());
            params.put("distPlayerId", UserInfos.mDistPlayerId);
            params.put("loginKey", UserInfos.mUniqueKey);
            // Free-text fields (token, role name, zone name) are URL-encoded with the platform
            // default charset before going into the JSON body; ids and numbers go in unencoded,
            // and subType is sent as a string.
            params.put("token", URLEncoder.encode(UserInfos.mToken));

            params.put("subType",""+subType);

            params.put("roleId", UserInfos.mSeedName);
            params.put("roleName", URLEncoder.encode(UserInfos.mRoleName));
            params.put("roleLevel", UserInfos.mRoleLevel);
            params.put("zoneId", UserInfos.mZoneId);
            params.put("zoneIndex", UserInfos.mZoneIndex);
            params.put("zoneName", URLEncoder.encode(UserInfos.mZoneName));
            params.put("ctime", ""+UserInfos.mRoleCreateTime);
            params.put("utime", ""+UserInfos.mRoleLvUpTime);
            params.put("dist", Configs.mPlatformID);
            params.put("sku", Configs.mSku);
            params.put("vipLevel", UserInfos.mRoleVipLevel);
            params.put("fight", UserInfos.mFight);


        
            // A new client is made per call; the header and the contentType argument both declare
            // JSON.
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.addHeader("Content-Type", "application/json");

            String url = Configs.mCenterUrl + "/notifyRolelog";
            Log.d(TAG, "----------reportLocal----------->" + url);
            StringEntity entity;

            // The StringEntity constructor can throw UnsupportedEncodingException, which is caught
            // below.
            entity = new StringEntity(params.toString());

            // The POST goes to Configs.mCenterUrl plus "/notifyRolelog"; both callbacks only log
            // and defer to the superclass.
            asyncHttpClient.post(
                    AppActivity.instance,
                    url,
                    entity,
                    "application/json",
                    new JsonHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            Log.d(TAG, "----------report onSuccess----------->" + response.toString());
                            super.onSuccess(statusCode, headers, response);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONObject errorResponse) {
                            Log.d(TAG, "----------report onFailure----------->" + errorResponse);
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }
                    });
		} catch (NullPointerException e) {
			// A NullPointerException while building the body, for example from URL-encoding a null
			// field, is caught here and nothing is posted.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
