/*
 * Subscriber base whose final onNext and onError pass each result to onSuccess and each error to
 * onFailure. onCompleted does nothing, and subclasses must also implement onLoading(current,
 * total).
 */
package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

public abstract class UploadSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public final void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public final void onError(Throwable e) {
        onFailure(e);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e);

    public abstract void onLoading(long current, long total);
}
