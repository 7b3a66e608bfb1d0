// Stand-in for the Quick SDK (a sign-in service, not rebuilt here): what the app hears when the SDK's exit ends.
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();
}
