package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

/**
 * 要闻(新闻模板 5，首页标题栏左侧打开)，由要闻任务补全
 */
public class FiveImportNewsActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void afterViewInit() {
    }
}
