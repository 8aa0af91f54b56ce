/*
 * Keeps a static, first-in-first-out list of pushed activities and finishes the oldest once more
 * than THRESHOLD are held. A finished activity stays in the list until popActivity removes it. The
 * list is created lazily on the first push.
 */
package com.netease.youliao.newsfeeds.ui.base.activity;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 限制Activity队列长度，超过阈值时结束最早加入的Activity
 */

public class LocalActivityManager {

    /**
     * Example: a third push gives a size of 3, which is above 2, so the head activity is finished.
     */
    private static final int THRESHOLD = 2;

    private static LocalActivityManager sInstance = null;

    private static LinkedList<Activity> sActivityQueue;

    private LocalActivityManager(){

    }

    /**
     * Double-checked lazy creation of the single instance.
     */
    public static LocalActivityManager getInstance(){
        if(sInstance == null) {
            synchronized (LocalActivityManager.class) {
                if(sInstance == null) {
                    sInstance = new LocalActivityManager();
                }
            }
        }
        return sInstance;
    }

    private void finishActivity(){
        // element() reads the head without removing it, so the queue keeps its size.
        Activity activity=sActivityQueue.element();
        activity.finish();
    }

    public void popActivity(Activity activity) {
        if (activity != null && sActivityQueue != null) {
            sActivityQueue.remove(activity);
        }
    }

    /**
     * Returns the head, which is the oldest entry still held, or null when the list is absent or
     * empty.
     */
    public Activity currentActivity() {
        if (sActivityQueue != null && !sActivityQueue.isEmpty()) {
            return sActivityQueue.element();
        } else {
            return null;
        }
    }

    public void pushActivity(Activity activity) {
        if (sActivityQueue == null) {
            sActivityQueue = new LinkedList<Activity>();
        }
        // Duplicates are not checked, so pushing the same activity twice adds two entries.
        sActivityQueue.add(activity);
        if (sActivityQueue.size() > THRESHOLD) {
            finishActivity();
        }
    }
}
