/*
 * Abstract page whose subclasses must implement toggleBottomLayout; it adds nothing else to
 * BaseActivity.
 */
package com.drabetro.cloud.activities;

import com.drabetro.cloud.base.BaseActivity;

/**
 * 模板一到四的图集页基类：点图片时收起或展开图片说明
 */
public abstract class DetailPicItemActivity extends BaseActivity {

    public abstract void toggleBottomLayout();
}
