/*
 * Hosts a channel page for one news menu passed in the intent, titled with the pageSource path.
 * initData reads both extras, initView sets up the title bar with only the back button active, and
 * afterViewInit picks the channel fragment that matches the app template, gives it the pageSource
 * argument and the menu, and places it in the layout. The back button closes the page.
 */
package com.drabetro.cloud.gservice;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.CardNewsContainers;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

/**
 * G 服务页(extras pageSource, entity)：标题为来源路径，内容为首页当前新闻栏目(entity)的频道页，返回键关闭
 */
public class GServiceActivity extends BaseActivity {
    private String pageSource;
    private MenuEntity menuEntity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        pageSource = getIntent().getStringExtra("pageSource");
        menuEntity = (MenuEntity) getIntent().getSerializableExtra("entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_find_newscontainers;
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setupTitleBar();
        // A missing pageSource leaves an empty title.
        titleView.setTitle(pageSource == null ? "" : pageSource);
        findView(R.id.title_left).setOnClickListener(this);
        findView(R.id.close_text).setVisibility(View.GONE);
        findView(R.id.title_right).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void afterViewInit() {
        // Without a menu no fragment is added, so only the title bar shows.
        if (menuEntity == null) {
            return;
        }
        int template = TemplateManager.getTemplates(this);
        // Template 4 uses CardNewsContainers, 5 uses FiveNewsContainers, and any other value uses
        // NewsContainers.
        BaseFragment fragment = template == 4 ? new CardNewsContainers() : template == 5 ? new FiveNewsContainers() : new NewsContainers();
        if (fragment instanceof CardNewsContainers) {
            ((CardNewsContainers) fragment).isHomePage = false;
        }
        // Arguments and menu data are set before the transaction commits, so the fragment has them
        // when it starts.
        Bundle bundle = new Bundle();
        bundle.putString("pageSource", pageSource);
        fragment.setArguments(bundle);
        fragment.bindData(menuEntity);
        getSupportFragmentManager().beginTransaction().replace(R.id.find_newscontainers_layout, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finishActi(this, 1);
        }
    }
}
