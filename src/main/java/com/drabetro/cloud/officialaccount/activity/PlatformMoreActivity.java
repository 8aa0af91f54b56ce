/*
 * Activity shell that shows a title bar and hosts one NewPublicPlatformFragment in its container;
 * initData and afterViewInit do nothing.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.officialaccount.fragment.NewPublicPlatformFragment;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

/**
 * 更多号(首页号栏目的"更多"打开)：按分类列出全部号，点击打开号主页
 */
public class PlatformMoreActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_more;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.platform_more);
        titleView.setupTitleBar();
        // Adds the fragment only when the container is empty, so a recreated activity keeps the
        // fragment the FragmentManager restored instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.platform_more_container) == null) {
            NewPublicPlatformFragment fragment = new NewPublicPlatformFragment();
            // An empty Bundle is set so the fragment's getArguments returns a Bundle rather than
            // null.
            fragment.setArguments(new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.platform_more_container, fragment).commit();
        }
    }

    @Override
    protected void afterViewInit() {
    }
}
