// Stand-in for the Quick SDK's payment (a billing service, not rebuilt here): it answers unpaid unless a
// test's own call has set paid, and keeps the last order and role it got for a caller to read.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public boolean paid = false;
    public OrderInfo orderInfo;
    public GameRoleInfo roleInfo;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(orderInfo.cpOrderID);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.cpOrderID, "unpaid");
        }
    }
}
