// Stand-in for the Quick SDK (a sign-in service, not rebuilt here): what the app hears when a user has logged in.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

    void onSuccess(UserInfo userInfo);
}
