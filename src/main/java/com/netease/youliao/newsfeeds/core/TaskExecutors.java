package com.netease.youliao.newsfeeds.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executor every SDK AsyncTask runs on.
 */
public class TaskExecutors {

    private static final Executor executor = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return executor;
    }
}
