// Stand-in for the Quick SDK (a sign-in service, not rebuilt here): the answer to an extension function.
package com.quicksdk;

public interface BaseCallBack {

    void onSuccess(Object... arg);

    void onFailed(Object... arg);
}
