/*
 * Generic single-method callback that receives one value of type T.
 */
package com.netease.youliao.newsfeeds.listener;

public interface ResultCallback<T> {
    void onResult(T t);
}
