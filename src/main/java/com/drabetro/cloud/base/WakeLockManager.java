/*
 * Keeps the screen on by setting or clearing FLAG_KEEP_SCREEN_ON on the given activity's window;
 * no system wake lock is held, and the flag lasts only as long as that window.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 播放时保持屏幕常亮
 */
public class WakeLockManager {
    private final Activity activity;

    public WakeLockManager(Activity activity) {
        this.activity = activity;
    }

    public void acquireWakeLock() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void releaseWakeLock() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
