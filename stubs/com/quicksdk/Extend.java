// Stand-in for the Quick SDK (a sign-in service, not rebuilt here): function 105, the real-name check, is
// supported only once a caller has set realNameAnswer, which it hands to the callback's onSuccess.
package com.quicksdk;

import android.app.Activity;

import org.json.JSONObject;

public class Extend {
    private static final Extend instance = new Extend();

    public JSONObject realNameAnswer;

    public static Extend getInstance() {
        return instance;
    }

    public boolean isFunctionSupported(int functionType) {
        return functionType == 105 && realNameAnswer != null;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        callBack.onSuccess(realNameAnswer);
    }
}
