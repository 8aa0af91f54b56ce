/*
 * Two-tab question list. The tab view reports which tab was picked, and switchTab clears the list
 * and refills it from either the public question list or the signed-in member's own questions.
 * afterViewInit opens the first tab, so data loads once the views exist. Both requests share one
 * subscriber that appends rows and shows an empty or error message, and the request field tracks
 * the current call.
 */
package com.drabetro.cloud.consult.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.fragments.BaseCmsFragment;
import com.drabetro.cloud.consult.entity.ConsultListEntity;
import com.drabetro.cloud.consult.view.FiveConsultTabView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * 问政栏目(appid 10015/10002)：两个标签，问政列表和我的提问(需登录)
 */
public class ConsultTwoTabFragment extends BaseCmsFragment implements FiveConsultTabView.OnTabChangeListener {
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult_two_tab;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        FiveConsultTabView tabView = findView(R.id.consult_tab_view);
        // A third argument of 0 adds no icon text to the second tab.
        tabView.setTabTitles(R.string.consult_tab_list, R.string.consult_tab_mine, 0);
        tabView.setOnChangeTabListener(this);
        emptyView = findView(R.id.consult_empty);
        adapter = new ArrayAdapter<>(currentActivity, android.R.layout.simple_list_item_1);
        ((ListView) findView(R.id.consult_list)).setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        // Matches the tab view, whose constructor already marks the first tab as selected.
        switchTab(true);
    }

    @Override
    public void switchTab(boolean isAsk) {
        // Cancels and clears first, so the previous tab's rows are gone before the new request
        // starts.
        cancelRequest();
        adapter.clear();
        CmsSubscriber<ConsultListEntity> subscriber = new CmsSubscriber<ConsultListEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultListEntity data) {
                for (ConsultListEntity.ConsultItem item : data.data) {
                    adapter.add(item.title + "\n" + item.status + " " + item.created);
                }
                showEmpty(data.data.isEmpty() ? getString(R.string.platform_list_empty) : null);
            }

            @Override
            public void onFailure(String msg) {
                showEmpty(msg);
            }
        };
        if (isAsk) {
            // The public list needs no login; both tabs ask for 20 items of page 1.
            request = CTMediaCloudRequest.getInstance().requestConsultMainList(20, 1, 0, ConsultListEntity.class, subscriber);
        } else if (AccountUtils.isLogin(currentActivity)) {
            request = CTMediaCloudRequest.getInstance().requestConsultMyQuestion(AccountUtils.getMemberId(currentActivity), 20, 1,
                    ConsultListEntity.class, subscriber);
        } else {
            // With request cleared, no earlier call stays tracked, and the tab shows a login
            // prompt in place of the list.
            request = null;
            showEmpty(getString(R.string.please_login));
        }
    }

    private void showEmpty(String msg) {
        emptyView.setText(msg);
        emptyView.setVisibility(msg == null ? View.GONE : View.VISIBLE);
    }
}
