/*
 * Wraps one RxJava Subscription so callers can cancel a request without handling Rx types.
 */
package com.drabetro.ctmediacloud;

import rx.Subscription;

/**
 * 一次CMS请求，可取消
 */
public class OpenCmsClient {
    private Subscription subscription;

    public OpenCmsClient(Subscription subscription) {
        this.subscription = subscription;
    }

    public void cancelRequests() {
        // Null and already-finished subscriptions are skipped, so cancelling twice has no further
        // effect.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
