/*
 * Base for single-page activities such as detail screens: it adds toast shortcuts on top of
 * BaseFragmentActivity and lets the activity serve as a touch listener that passes events on.
 */
package com.drabetro.cloud.base;

import android.view.MotionEvent;
import android.view.View;

import com.cytero.librarys.utils.ToastUtils;

/**
 * 详情等单页 Activity 的基类
 */
public abstract class BaseActivity extends BaseFragmentActivity implements View.OnTouchListener {

    /**
     * 页面作为触摸监听时默认不消费事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    protected void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    protected void showToast(int resId) {
        ToastUtils.show(this, resId);
    }
}
