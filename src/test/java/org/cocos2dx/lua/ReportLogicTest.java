/*
 * Tests how ReportLogic.report sends the role set through UserInfos.setRoleInfo to the SDK and to
 * the center's /notifyRolelog, by sub-type. Sub-type 5 updates the SDK's role without the create
 * flag and posts a role log. Sub-type 8 leaves the SDK's role untouched, 3 sets it with the create
 * flag, and 6 posts a role log but keeps the SDK's role as it was.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import center.CenterServer;

import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

import org.json.JSONObject;
import org.junit.Test;

public class ReportLogicTest extends LaunchedApp {
    private static final String ROLE = "{\"mZoneId\":\"12\",\"mZoneIndex\":\"2\",\"mZoneName\":\"二区 龙城\","
            + "\"mRoleName\":\"张三\",\"mSeedName\":\"r1001\",\"mRoleLevel\":35,\"mRoleVipLevel\":3,\"mMoney\":880,"
            + "\"mGuildName\":\"青龙\",\"mRoleCreateTime\":1700000000,\"mRoleLvUpTime\":1700003600,\"mGender\":\"男\","
            + "\"mFight\":12345,\"mJob\":\"法师\"}";

    @Test
    public void enterGameGivesTheSdkTheRoleAndPostsTheRolelog() throws Exception {
        UserInfos.setRoleInfo(ROLE);
        ReportLogic.report(5);
        GameRoleInfo role = User.getInstance().roleInfo;
        assertFalse(User.getInstance().createRole);
        assertEquals("张三", role.gameRoleName);
        // serverID comes from mZoneIndex (2), while mZoneId (12) goes to the role log's zoneId.
        assertEquals("2", role.serverID);
        // The level is handed to the SDK as text.
        assertEquals("35", role.gameUserLevel);
        assertEquals("法师", role.profession);
        waitFor(() -> !CenterServer.rolelogs.isEmpty());
        JSONObject rolelog = CenterServer.rolelogs.get(0);
        assertEquals("5", rolelog.getString("subType"));
        // Text fields are form-encoded: UTF-8 percent escapes, with a space becoming +.
        assertEquals("%E5%BC%A0%E4%B8%89", rolelog.getString("roleName"));
        assertEquals("%E4%BA%8C%E5%8C%BA+%E9%BE%99%E5%9F%8E", rolelog.getString("zoneName"));
        assertEquals("r1001", rolelog.getString("roleId"));
        assertEquals("12", rolelog.getString("zoneId"));
        assertEquals(35, rolelog.getInt("roleLevel"));
        assertEquals(12345, rolelog.getLong("fight"));
        // utime is the role's level-up time, sent as a string.
        assertEquals("1700003600", rolelog.getString("utime"));
    }

    @Test
    public void eachSubTypeGoesWhereItBelongs() throws Exception {
        UserInfos.setRoleInfo(ROLE);
        ReportLogic.report(8);
        assertNull(User.getInstance().roleInfo);
        ReportLogic.report(3);
        GameRoleInfo created = User.getInstance().roleInfo;
        assertTrue(User.getInstance().createRole);
        ReportLogic.report(6);
        // Sub-type 6 keeps the role object that sub-type 3 handed to the SDK.
        assertSame(created, User.getInstance().roleInfo);
        waitFor(() -> !CenterServer.rolelogs.isEmpty());
        // After the first role log arrives, 300 ms and a looper run give any other posts time to
        // land, so a count of 1 shows that 8 and 3 posted nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CenterServer.rolelogs.size());
        assertEquals("6", CenterServer.rolelogs.get(0).getString("subType"));
    }
}
