// Stand-in for the Quick SDK (a billing service, not rebuilt here): what the app hears when a payment ends.
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String cpOrderID);

    void onFailed(String cpOrderID, String message);
}
