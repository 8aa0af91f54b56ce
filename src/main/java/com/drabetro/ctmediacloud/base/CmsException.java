/*
 * Unchecked, so it can be thrown from RxJava mapping functions; the wrapped Throwable is both the
 * cause and what getThrowable returns.
 */
package com.drabetro.ctmediacloud.base;

/**
 * 服务端返回 state 为 false 时的异常，携带服务端的提示
 */
public class CmsException extends RuntimeException {
    private Throwable throwable;

    public CmsException(Throwable throwable) {
        super(throwable);
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
