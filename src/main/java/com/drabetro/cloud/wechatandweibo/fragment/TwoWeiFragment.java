/*
 * Two tabs, WeChat and Weibo, each request a list of accounts. Tapping an account requests its
 * article list, and tapping an article opens its url in the link activity. Both list kinds arrive
 * as TwoWeiListEntity and pass through the same ListSubscriber, which refills items and the
 * adapter's strings together, so a row position indexes items directly. wechat records the
 * selected tab and decides which content call an account tap makes. request() runs cancelRequest
 * before storing each new client.
 */
package com.drabetro.cloud.wechatandweibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.fragments.BaseCmsFragment;
import com.drabetro.cloud.consult.view.FiveConsultTabView;
import com.drabetro.cloud.wechatandweibo.entity.TwoWeiListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 2微栏目(appid 10018)：微信、微博两个标签列出公众号；点号列出其文章，点文章在网页页面打开
 */
public class TwoWeiFragment extends BaseCmsFragment implements FiveConsultTabView.OnTabChangeListener, AdapterView.OnItemClickListener {
    private ArrayAdapter<String> adapter;
    /**
     * Kept parallel with the adapter rows: after each onSuccess both have the same order and size.
     */
    private List<TwoWeiListEntity.TwoWeiItem> items = new ArrayList<>();
    /**
     * Selected tab; starts on WeChat and is updated by switchTab.
     */
    private boolean wechat = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_two_wei;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        FiveConsultTabView tabView = findView(R.id.twowei_tab_view);
        tabView.setTabTitles(R.string.wechat, R.string.weibo, 0);
        tabView.setOnChangeTabListener(this);
        emptyView = findView(R.id.twowei_empty);
        // The adapter holds only display strings; the matching entity is found by the same
        // position in items.
        adapter = new ArrayAdapter<>(currentActivity, android.R.layout.simple_list_item_1);
        ListView listView = findView(R.id.twowei_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // The WeChat account list loads on first show.
        switchTab(true);
    }

    @Override
    public void switchTab(boolean isWechat) {
        wechat = isWechat;
        if (wechat) {
            request(CTMediaCloudRequest.getInstance().requestWeChatRecommendList(TwoWeiListEntity.class, new ListSubscriber()));
        } else {
            request(CTMediaCloudRequest.getInstance().requestWeiBoRecommendList(TwoWeiListEntity.class, new ListSubscriber()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TwoWeiListEntity.TwoWeiItem item = items.get(position);
        // A contentid marks the row as an article. For example, an item with contentid, url and
        // title starts LINK_ACTIVITY with the url and title extras; otherwise the row is an
        // account.
        if (item.contentid != null) {
            startActivity(new Intent().setClassName(currentActivity, ActivityUtils.LINK_ACTIVITY)
                    .putExtra("url", item.url).putExtra("title", item.title));
        } else if (wechat) {
            // The article list replaces the account list in the same ListView; the current tab
            // decides whether wechatid or weiboid is sent.
            request(CTMediaCloudRequest.getInstance().requestWeChatContentList(item.wechatid, 1, 20, TwoWeiListEntity.class, new ListSubscriber()));
        } else {
            request(CTMediaCloudRequest.getInstance().requestWeiBoContentList(item.weiboid, 1, 20, TwoWeiListEntity.class, new ListSubscriber()));
        }
    }

    private void request(OpenCmsClient client) {
        // Runs cancelRequest before storing the new client in request.
        cancelRequest();
        request = client;
    }

    /** 号列表或文章列表：有 contentid 的是文章 */
    private class ListSubscriber extends CmsSubscriber<TwoWeiListEntity> {
        ListSubscriber() {
            super(currentActivity);
        }

        @Override
        public void onSuccess(TwoWeiListEntity data) {
            items.clear();
            // Assumes the response carries a data list; a null list would throw here.
            items.addAll(data.data);
            adapter.clear();
            for (TwoWeiListEntity.TwoWeiItem item : data.data) {
                // Article rows show their title, and account rows show their name.
                adapter.add(item.contentid != null ? item.title : item.name);
            }
            emptyView.setText(R.string.platform_list_empty);
            // The empty text is visible only when the new list has no items.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFailure(String msg) {
            showFailure(msg);
        }
    }
}
