package com.drabetro.cloud.gservice;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

/**
 * G 服务页(extras pageSource, entity)
 */
public class GServiceActivity extends BaseActivity {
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
