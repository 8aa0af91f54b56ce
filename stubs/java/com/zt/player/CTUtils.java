// Stand-in for the com.zt.player screen helper: shows the status bar again (the full-screen player hides it).
package com.zt.player;

import android.app.Activity;
import android.view.WindowManager;

public class CTUtils {

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
