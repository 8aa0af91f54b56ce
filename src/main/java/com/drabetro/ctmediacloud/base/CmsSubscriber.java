/*
 * Base for requests that return one JSON object T. onStart checks the context and the network
 * first, and each failure is reduced to one message string for onFailure(String).
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.drabetro.ctmediacloud.R;
import com.drabetro.ctmediacloud.util.NetworkUtil;

/**
 * 本项目用于T返回的CMS服务端接口返回内容的处理,即服务端返回数据是json对象
 *
 * @param <T> 服务端Json对象对应的类
 */
public abstract class CmsSubscriber<T> extends BaseSubscriber<T> {
    protected Context mApplicationContext;

    public CmsSubscriber(Context context) {
        // Keeps the application context, not the one passed in. A null argument throws
        // NullPointerException here, so the later null check only catches a null returned by
        // getApplicationContext.
        mApplicationContext = context.getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mApplicationContext == null) {
            onCompleted();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(mApplicationContext)) {
            Toast.makeText(mApplicationContext, R.string.nonet, Toast.LENGTH_LONG).show();
            onCompleted();
        }
    }


    @Override
    public abstract void onSuccess(T baseBean);

    public abstract void onFailure(String msg);

    @Override
    public void onFailure(Throwable e) {
        // There is no raw-message path here. Each error becomes the parse-failure text for a
        // fastjson JSONException, the wrapped cause's message for a CmsException, or the
        // request-failure text.
        if (e instanceof JSONException) {
            onFailure(mApplicationContext.getString(R.string.parsefail));
        } else if (e instanceof CmsException) {
            onFailure(((CmsException) e).getThrowable().getMessage());
        } else {
            onFailure(mApplicationContext.getString(R.string.requestfail));
        }
    }

}
