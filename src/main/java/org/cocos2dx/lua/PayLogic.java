package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Makes the game's order and hands it, with the role from UserInfos, to the Quick SDK's payment;
 * the outcome comes back to AppActivity's pay notifier.
 */
public class PayLogic {
    private static String TAG = "TAG_PAYLOGIC";

    public static void createOrder(Activity sActivity, String name, int price, int number, String account, String productid) {
        OrderInfo orderInfo = new OrderInfo();
        // Every order gets a fresh 32-hex-digit id with the dashes removed, so two orders never
        // share an id.
        orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-", ""));
        orderInfo.setGoodsName(name);
        orderInfo.setGoodsID(productid);
        orderInfo.setCount(number);
        // The price is passed unchanged and is not multiplied by number: 6 gives amount 6.0.
        orderInfo.setAmount(price);
        orderInfo.setExtrasParams(account);
        Log.d(TAG, "——————createOrder——————" + orderInfo.cpOrderID);
        // The role comes from UserInfos, so setRoleInfo should run first.
        Payment.getInstance().pay(sActivity, orderInfo, ReportLogic.roleInfo());
    }
}
