// Stand-in for the Google VR panorama widget: a plain view the home screen shows or hides over its header (no rendering).
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VrPanoramaView extends View {

    public VrPanoramaView(Context context) {
        super(context);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
