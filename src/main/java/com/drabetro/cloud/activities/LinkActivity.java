/*
 * Shows a web page. The title extra fills the title bar, and the url extra is passed in a Bundle
 * to a LinkFragment placed in link_content. Back steps through the fragment's page history first
 * and leaves the page only when the fragment reports there is nothing to go back to.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.wondertek.cj_yun.R;

/**
 * 网页页(extras url, title)：标题与 LinkFragment，返回键先走网页历史
 */
public class LinkActivity extends BaseActivity {
    private LinkFragment linkFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_link;
    }

    @Override
    protected void initView() {
        ((TextView) findView(R.id.link_title)).setText(getIntent().getStringExtra("title"));
        linkFragment = (LinkFragment) getSupportFragmentManager().findFragmentById(R.id.link_content);
        // A fragment is created only when none is attached to link_content. After the activity is
        // recreated, the restored fragment is reused and not added a second time.
        if (linkFragment == null) {
            linkFragment = new LinkFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", getIntent().getStringExtra("url"));
            linkFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.link_content, linkFragment).commit();
        }
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onBackPressed() {
        // Depends on initView having set linkFragment, either found or newly created.
        if (linkFragment.isNeedBack()) {
            linkFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
