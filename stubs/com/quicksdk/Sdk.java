// Stand-in for the Quick SDK (a sign-in service, not rebuilt here): init keeps the product's code and key and
// answers the init notifier; exit answers the exit notifier.
package com.quicksdk;

import android.app.Activity;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public String productCode, productKey;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        this.productCode = productCode;
        this.productKey = productKey;
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }
}
