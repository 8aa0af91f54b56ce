// Stand-in for ShareSDK's MobTools screen helper (obfuscated m.framework.b.f): screen width and dp to px.
package m.framework.b;

import android.content.Context;

public class f {

    /** The screen width in px. */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to px, rounded. */
    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
