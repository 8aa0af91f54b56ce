// Stand-in for the comment SDK's full-screen picture view: a black page with the picture in the middle.
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImagePreviewView extends FrameLayout {
    /** The screens name the picture's id both ways. */
    public static final int IMAGE_ID = 9106;
    public static final int imageId = IMAGE_ID;

    public ImagePreviewView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
        ImageView image = new ImageView(context);
        image.setId(IMAGE_ID);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
