/*
 * Lazily creates one shared cached thread pool using a holder class. The holder is initialized on
 * the first executor() call, so every caller gets the same Executor.
 */
package com.netease.youliao.newsfeeds.ui.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * <p/>
 * 多线程资源异步获取类
 * <p/>
 * 提供一个不限定线程池大小的缓存线程池。
 *
 * @see Executors#newCachedThreadPool()
 * @see java.util.concurrent.Executor
 */
public class UIExecutor
{

    private Executor mExecutor = Executors.newCachedThreadPool();

    private UIExecutor()
    {

    }

    public static Executor executor()
    {
        return SingletonHolder.INSTANCE.mExecutor;
    }

    private static class SingletonHolder
    {
        private static final UIExecutor
                INSTANCE = new UIExecutor();
    }
}
