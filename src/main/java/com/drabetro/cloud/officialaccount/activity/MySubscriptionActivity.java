/*
 * Shows the logged-in member's followed accounts as a list of names and opens the page of the
 * tapped account. initView builds the ListView and its string adapter, and afterViewInit starts
 * the login screen when nobody is logged in. onResume loads page 1 of up to 20 accounts whenever a
 * login is present, so the list also loads on the first resume after login. The accounts list and
 * the adapter are filled in the same loop and order, which is what lets onItemClick turn a row
 * position back into an account.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.activities.BaseMyListActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注(extra title)：登录用户关注的号，点击打开号的主页(extra accountid)。未登录先去登录
 */
public class MySubscriptionActivity extends BaseMyListActivity implements AdapterView.OnItemClickListener {
    private static final String PLATFORM_DETAIL_ACTIVITY = "com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity";
    /**
     * Parallel to adapter: index i holds the entity whose name is shown in row i.
     */
    private final List<PlatformDetailEntity> accounts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        // Uses the string resource when the extra is missing or empty.
        ListView listView = initList(TextUtils.isEmpty(title) ? getString(R.string.my_attention) : title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.LOGIN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so a member who logs in on the login screen
        // gets the list on returning.
        if (AccountUtils.isLogin(this)) {
            loadSubscriptions();
        }
    }

    private void loadSubscriptions() {
        // The request already held in apiRequest is cancelled before the field is given the new
        // one.
        cancelApiRequest(apiRequest);
        apiRequest = CTMediaCloudRequest.getInstance().requestOAMySubscribe(AccountUtils.getMemberId(this), 1, 20, null, PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {
            @Override
            public void onSuccess(PlatformListEntity entity) {
                // Both clears run before the null check, so a null entity or null data leaves an
                // empty list instead of stale rows.
                accounts.clear();
                adapter.clear();
                if (entity != null && entity.getData() != null) {
                    for (PlatformDetailEntity account : entity.getData()) {
                        accounts.add(account);
                        adapter.add(account.getAccountName());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClassName(this, PLATFORM_DETAIL_ACTIVITY);
        // position maps straight into accounts because both collections were filled together, e.g.
        // row 2 is accounts.get(2).
        intent.putExtra("accountid", accounts.get(position).getAccountId());
        startActivity(intent);
    }
}
