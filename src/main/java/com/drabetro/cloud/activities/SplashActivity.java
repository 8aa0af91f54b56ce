/*
 * Starts the app as a fixed chain. initData configures the CMS client from string resources.
 * afterViewInit then loads the start data. Only on success does it store that data, start the feed
 * SDK and request the share menu. The menu is stored if it arrives, but either outcome opens the
 * home page chosen by TemplateManager.getTemplates, so a menu failure does not block start-up. If
 * the start data fails, the splash stays on screen and shows the message.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.entities.YouLiaoEntity;
import com.drabetro.ctmediacloud.CTMediaCloudConfig;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUISDK;
import com.wondertek.cj_yun.R;

/**
 * 启动页：按设置初始化 CMS 请求，读取启动数据(start, common:4)存入 AppData，用其有料信息初始化信息流 SDK，
 * 读取自定义菜单(share, menu:2：频道分类与推荐频道)存入 AppData，再打开模板的首页(5 新闻模板，4 卡片模板)；启动数据读取失败时显示失败原因
 */
public class SplashActivity extends BaseActivity {
    private TextView messageView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before the requests in afterViewInit, because they all go through this shared
        // instance.
        CTMediaCloudRequest.getInstance().init(new CTMediaCloudConfig(this, getString(R.string.cms_base_url),
                getString(R.string.cms_cdn_url), getString(R.string.cms_tj_url), getString(R.string.cms_site_id), getString(R.string.cms_secret_sign)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_splash;
    }

    @Override
    protected void initView() {
        messageView = (TextView) findView(R.id.splash_message);
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().appStartData("", StartEntity.class, new CmsSubscriber<StartEntity>(this) {
            @Override
            public void onSuccess(StartEntity entity) {
                AppData.getInstance().setStartEntity(SplashActivity.this, entity);
                // initFeeds returns early when the start data has no youliao part, and start-up
                // continues without the feed SDK.
                initFeeds(entity.getYouliao());
                // Nested in the success callback, so the menu is requested only after the start
                // data is stored.
                CTMediaCloudRequest.getInstance().requestShareMenu(IndicatorEntity.class, new CmsSubscriber<IndicatorEntity>(SplashActivity.this) {
                    @Override
                    public void onSuccess(IndicatorEntity subEntity) {
                        AppData.getInstance().setSubEntity(SplashActivity.this, subEntity);
                        openHome();
                    }

                    @Override
                    public void onFailure(String msg) {
                        openHome();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                messageView.setText(msg);
                messageView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void openHome() {
        // Template 4 opens the card home; any other value opens the news home.
        startActivity(new Intent(this, TemplateManager.getTemplates(this) == 4 ? HomeAppCardActivity.class : HomeAppFiveActivity.class));
        // Finishing removes the splash, so Back from the home page does not return to it.
        finish();
    }

    private void initFeeds(YouLiaoEntity youliao) {
        if (youliao == null) {
            return;
        }
        new NNewsFeedsUISDK.Builder()
                .setContext(getApplicationContext())
                .setAppKey(youliao.getAppkey())
                .setAppSecret(youliao.getAppsecret())
                .setServerType(NNewsFeedsSDK.SERVER_DEV)
                .build();
    }
}
