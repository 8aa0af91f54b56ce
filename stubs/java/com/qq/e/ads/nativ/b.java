// Stand-in for the Tencent GDT native ad data object (com.qq.e.ads.nativ), which no registry serves.
package com.qq.e.ads.nativ;

import android.view.View;

/**
 * A loaded native ad: a(View) reports its exposure, b(View) its click. The stand-in counts both.
 */
public class b {

    public int exposures;
    public int clicks;

    public void a(View view) {
        exposures++;
    }

    public void b(View view) {
        clicks++;
    }
}
