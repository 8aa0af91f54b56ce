/*
 * Adapts RxJava's Subscriber to two callbacks: each emitted item goes to onSuccess, an error goes
 * to onFailure, and completion is ignored.
 */
package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e);
}
