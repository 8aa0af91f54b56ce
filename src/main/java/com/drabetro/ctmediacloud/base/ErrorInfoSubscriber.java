/*
 * Base subscriber that shows the no-network toast and calls onCompleted as a request starts, when
 * NetworkUtil reports no network. Apart from requiring onSuccess, it leaves everything to
 * BaseSubscriber.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;
import android.widget.Toast;

import com.drabetro.ctmediacloud.R;
import com.drabetro.ctmediacloud.util.NetworkUtil;

/**
 * 无网络时提示并结束的订阅者
 *
 * @param <T> 服务端Json对应的类
 */
public abstract class ErrorInfoSubscriber<T> extends BaseSubscriber<T> {
    private Context mContext;

    public ErrorInfoSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.nonet, Toast.LENGTH_LONG).show();
            onCompleted();
        }
    }

    /**
     * Redeclared abstract so every subclass must implement it.
     */
    @Override
    public abstract void onSuccess(T data);


}
