package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

/**
 * 我的关注(extra title)，由"我的"任务补全
 */
public class MySubscriptionActivity extends BaseActivity {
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
