/*
 * Base RxJava subscriber for requests that emit a List<T>. onStart checks the context and the
 * network first. onNext hands each list to onSuccess, and onError reduces the Throwable to one
 * message for onFailure(String).
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.drabetro.ctmediacloud.R;
import com.drabetro.ctmediacloud.util.NetworkUtil;

import java.util.List;

import rx.Subscriber;

/**
 * 本项目用于List<T>返回的CMS服务端接口返回内容的处理,即服务端返回数据是json数组
 *
 * @param <T> 服务端Json数组对应的类
 */
public abstract class CmsListSubscriber<T> extends Subscriber<List<T>> {
    private Context mContext;

    public CmsListSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null context ends the start at once. onCompleted has an empty body here, so this call
        // only has an effect through a subclass override.
        if (mContext == null) {
            onCompleted();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.nonet, Toast.LENGTH_LONG).show();
            onCompleted();
        }
    }

    @Override
    public void onCompleted() {
    }

    public abstract void onSuccess(List<T> datas);

    public abstract void onFailure(String msg);

    @Override
    public void onNext(List<T> lists) {
        onSuccess(lists);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    public void onFailure(Throwable e) {
        // Without a context no string resource can be read, so the raw message is passed on, and
        // it may be null.
        if (mContext == null) {
            onFailure(e.getMessage());
            return;
        }
        // A fastjson JSONException gives the parse-failure text, a CmsException gives its wrapped
        // cause's message, and anything else gives the request-failure text.
        if (e instanceof JSONException) {
            onFailure(mContext.getString(R.string.parsefail));
        } else if (e instanceof CmsException) {
            onFailure(((CmsException) e).getThrowable().getMessage());
        } else {
            onFailure(mContext.getString(R.string.requestfail));
        }
    }

}
