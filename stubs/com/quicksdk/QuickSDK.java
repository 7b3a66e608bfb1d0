// Stand-in for the Quick SDK (a sign-in service, not rebuilt here): keeps the notifiers that the app sets, and
// has no exit dialog of its own unless a caller says it has.
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;

public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();

    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;
    public boolean showExitDialog = false;

    public static QuickSDK getInstance() {
        return instance;
    }

    public QuickSDK setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    public boolean isShowExitDialog() {
        return showExitDialog;
    }
}
