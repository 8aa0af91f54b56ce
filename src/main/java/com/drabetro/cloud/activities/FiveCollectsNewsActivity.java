package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

/**
 * 我的收藏，由"我的"任务补全
 */
public class FiveCollectsNewsActivity extends BaseActivity {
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
