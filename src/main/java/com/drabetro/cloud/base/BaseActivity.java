package com.drabetro.cloud.base;

import com.cytero.librarys.utils.ToastUtils;

/**
 * 详情等单页 Activity 的基类
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    protected void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    protected void showToast(int resId) {
        ToastUtils.show(this, resId);
    }
}
