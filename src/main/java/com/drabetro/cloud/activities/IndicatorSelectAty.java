package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

/**
 * 频道管理页(extras index, lists, menuID)，由频道任务补全
 */
public class IndicatorSelectAty extends BaseActivity {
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
