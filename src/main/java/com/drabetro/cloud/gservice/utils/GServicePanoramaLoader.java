/*
 * Hands a flag map to a panorama view by storing it as the view's tag, then reports success; a
 * null view or a null or empty map reports failure and leaves the view untouched.
 */
package com.drabetro.cloud.gservice.utils;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import java.util.Map;

/**
 * 把各栏目的显示标记(FlagStore)交给全景视图：没有视图或没有标记时为失败
 */
public class GServicePanoramaLoader {

    public interface LoadListener {
        void onLoadSuccess();

        void onLoadFailed();
    }

    public static void loadPanorama(VrPanoramaView view, Map<String, Boolean> data, LoadListener listener) {
        if (view == null || data == null || data.isEmpty()) {
            listener.onLoadFailed();
            return;
        }
        view.setTag(data);
        listener.onLoadSuccess();
    }
}
