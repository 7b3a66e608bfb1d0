// Stand-in for the Quick SDK (a sign-in service, not rebuilt here): login answers the login notifier with a
// user whose uid and token it makes; setGameRoleInfo keeps the last role for a caller to read.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    public GameRoleInfo roleInfo;
    public boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        String uid = "qk" + UUID.randomUUID().toString().substring(0, 8);
        QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
        this.roleInfo = roleInfo;
        this.createRole = createRole;
    }
}
