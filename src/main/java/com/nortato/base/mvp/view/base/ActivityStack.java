package com.nortato.base.mvp.view.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity堆栈管理器
 */
public class ActivityStack {

    private static ActivityStack instance;
    /**
     * Static, and created on the first push.
     */
    private static Stack<Activity> activityStack;

    private ActivityStack() {

    }

    /**
     * The single instance is created on the first call.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 从栈中移除activity
     * @param activity 待移除的activity
     */
    public void removeActivity(Activity activity) {
        // Null is ignored, and remove drops only the first matching entry.
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

}
