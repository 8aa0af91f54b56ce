/*
 * Converts errors into readable text for requests that run without an on-screen caller. JSON parse
 * errors and unknown failures map to fixed string resources, while a CmsException passes on the
 * server's message.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.drabetro.ctmediacloud.R;

/**
 * 后台请求的订阅者：不提示无网络，错误同 CmsSubscriber 转为文字
 */
public abstract class CmsBackgroundSubscriber<T> extends BaseSubscriber<T> {
    protected Context mApplicationContext;

    public CmsBackgroundSubscriber(Context context) {
        // The application context is kept so a calling Activity is not held while the request
        // runs.
        mApplicationContext = context.getApplicationContext();
    }

    public abstract void onFailure(String msg);

    @Override
    public void onFailure(Throwable e) {
        if (e instanceof JSONException) {
            onFailure(mApplicationContext.getString(R.string.parsefail));
        } else if (e instanceof CmsException) {
            // The wrapped Throwable carries the server message that ParseEntityFunc.parseData put
            // there, which may be null.
            onFailure(((CmsException) e).getThrowable().getMessage());
        } else {
            onFailure(mApplicationContext.getString(R.string.requestfail));
        }
    }
}
