// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): an Activity with no GL view,
// whose GL thread is the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // Runs on the UI thread, unlike cocos2d-x, which queues it on the GL thread.
        runOnUiThread(runnable);
    }
}
