// Stand-in for the comment SDK's request callback; called on the main thread.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener {
    void onRequestSucceeded(Object resp);

    void onRequestFailed(CyanException e);
}
