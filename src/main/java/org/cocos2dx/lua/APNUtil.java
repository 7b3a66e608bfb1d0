package org.cocos2dx.lua;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class APNUtil {

    /** Whether the screen has a display cutout (a notch); false where the platform can't tell. */
    public static boolean hasNotchScreen(Context context) {
        // Display.getCutout exists only from API 29, so older devices always report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getCutout gives null when the display has no cutout.
        return windowManager.getDefaultDisplay().getCutout() != null;
    }
}
