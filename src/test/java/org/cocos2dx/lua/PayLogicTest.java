/*
 * Checks that a payment hands the order fields and the role from UserInfos to the SDK, that
 * AppActivity's pay notifier logs an unpaid answer, and that each order gets a new id.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.quicksdk.Payment;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class PayLogicTest extends LaunchedApp {

    @Test
    public void payHandsTheOrderAndRoleToTheSdkAndHearsUnpaid() throws Exception {
        // Only mSeedName matters here; it becomes the role id the payment receives.
        UserInfos.setRoleInfo("{\"mSeedName\":\"r1001\",\"mRoleName\":\"张三\"}");
        PlatformSDK.payForVcoin(activity, "60元宝", 6, 2, "acc1", "ym.gold60");
        OrderInfo order = Payment.getInstance().orderInfo;
        assertEquals("60元宝", order.goodsName);
        assertEquals("ym.gold60", order.goodsID);
        assertEquals(2, order.count);
        // The price of 6 arrives as an amount compared as a double.
        assertEquals(6.0, order.amount, 0);
        assertEquals("acc1", order.extrasParams);
        assertEquals("r1001", Payment.getInstance().roleInfo.gameRoleID);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG_APPACTIVITY");
        assertEquals("支付失败 " + order.cpOrderID + " unpaid", logs.get(logs.size() - 1).msg);

        PlatformSDK.payForVcoin(activity, "60元宝", 6, 2, "acc1", "ym.gold60");
        // Order ids come from a random UUID with its dashes removed, so two orders get different
        // ids.
        assertNotEquals(order.cpOrderID, Payment.getInstance().orderInfo.cpOrderID);
    }
}
