/*
 * Process-wide lazily created singleton holding named boolean flags and recorded touch points.
 * Every method is synchronized, so screens on different threads see one consistent state. Flags
 * keep insertion order, and setting an existing name again overwrites the value but keeps its
 * first position. getPanoramaData hands out a copy of the flags, and release empties both
 * collections.
 */
package com.drabetro.cloud.gservice.utils;

import android.app.Activity;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the flags the screens set (a tab or channel shown or left) and the touches recorded,
 * for the G-service panorama.
 */
public class FlagStore {

    private static FlagStore instance;

    private final Map<String, Boolean> flags = new LinkedHashMap<>();
    private final List<PointF> touches = new ArrayList<>();

    public static synchronized FlagStore getInstance() {
        if (instance == null) {
            instance = new FlagStore();
        }
        return instance;
    }

    public synchronized void setFlag(String name, boolean value) {
        flags.put(name, value);
    }

    public synchronized void recordTouch(float x, float y, Activity activity) {
        // A touch is kept only when an activity is given; with a null activity the point is
        // dropped.
        if (activity != null) {
            touches.add(new PointF(x, y));
        }
    }

    public synchronized Map<String, Boolean> getPanoramaData() {
        return new LinkedHashMap<>(flags);
    }

    public synchronized void release() {
        flags.clear();
        touches.clear();
    }
}
