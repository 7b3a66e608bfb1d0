// Stand-in for the Quick SDK (a sign-in service, not rebuilt here): what the app hears when the SDK's init ends.
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();
}
