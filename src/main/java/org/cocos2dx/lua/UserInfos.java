package org.cocos2dx.lua;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's session, set by LoginLogic, and the role's data, handed over by the Lua side through
 * setRoleInfo and read by ReportLogic and PayLogic.
 */
public class UserInfos {
    /**
     * These are set by LoginLogic, and mAccount "" means no player has logged in.
     */
    public static String mAccount = "";
    public static String mToken = "";
    public static String mDistPlayerId = "";
    public static String mUniqueKey = "";

    /**
     * The role fields persist across calls. A later role whose JSON leaves out a key keeps the
     * earlier role's value.
     */
    public static String mZoneId = "";
    public static String mZoneIndex = "";
    public static String mZoneName = "";
    public static String mRoleName = "";
    public static String mSeedName = "";
    public static int mRoleLevel = 0;
    public static int mRoleVipLevel = 0;
    public static long mMoney = 0;
    public static String mGuildName = "";
    public static long mRoleCreateTime = 0;
    public static long mRoleLvUpTime = 0;
    public static String mGender = "";
    public static long mFight = 0;
    public static String mJob = "";

    /**
     * Called from Lua with the role's data as one JSON text whose keys are the field names above;
     * a key that is absent leaves its field as it was.
     */
    public static void setRoleInfo(String roleJson) throws JSONException {
        // A text that is not a JSON object throws here, before any field changes.
        JSONObject role = new JSONObject(roleJson);
        // optString also takes numbers and turns them into text, so 12 becomes "12".
        mZoneId = role.optString("mZoneId", mZoneId);
        mZoneIndex = role.optString("mZoneIndex", mZoneIndex);
        mZoneName = role.optString("mZoneName", mZoneName);
        mRoleName = role.optString("mRoleName", mRoleName);
        mSeedName = role.optString("mSeedName", mSeedName);
        // optInt and optLong also accept numbers sent as strings and drop any decimals. A value
        // that is not a number keeps the old one.
        mRoleLevel = role.optInt("mRoleLevel", mRoleLevel);
        mRoleVipLevel = role.optInt("mRoleVipLevel", mRoleVipLevel);
        mMoney = role.optLong("mMoney", mMoney);
        mGuildName = role.optString("mGuildName", mGuildName);
        mRoleCreateTime = role.optLong("mRoleCreateTime", mRoleCreateTime);
        mRoleLvUpTime = role.optLong("mRoleLvUpTime", mRoleLvUpTime);
        mGender = role.optString("mGender", mGender);
        mFight = role.optLong("mFight", mFight);
        mJob = role.optString("mJob", mJob);
    }
}
