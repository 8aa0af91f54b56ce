/*
 * Single RecyclerView whose header is a vertical LinearLayout of recommended account views and
 * whose rows come from PlatformHomeFragment.PlatformItemAdapter with the account name shown.
 * reloadData requests the home page using the share menu ids of the current entity. It rebuilds
 * the header from the recommend list and hands the list data to the adapter. Tapping a row opens
 * its detail screen. The inherited request field is cancelled before each new request is stored.
 */
package com.drabetro.cloud.officialaccount.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.fragments.BaseMenuChildFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformEntity;
import com.drabetro.cloud.officialaccount.views.NewPublicPlatformTopView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * 公众号频道（appid 308）：推荐公众号在列表头部，下面是各公众号发布的内容
 */
public class NewPublicPlatformOutFragment extends BaseMenuChildFragment
{
    private LinearLayout recommendLayout;
    private PlatformHomeFragment.PlatformItemAdapter adapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_platform_list;
    }

    @Override
    protected void initView(View view)
    {
        emptyView = findView(R.id.platform_list_empty);
        RecyclerViewWithHeaderFooter listView = findView(R.id.platform_list);
        listView.setLayoutManager(new LinearLayoutManager(currentActivity));
        // true shows the account name on every row.
        adapter = new PlatformHomeFragment.PlatformItemAdapter(currentActivity, true);
        recommendLayout = new LinearLayout(currentActivity);
        recommendLayout.setOrientation(LinearLayout.VERTICAL);
        // The header is added once here and only its children are replaced on each load, so it
        // stays above all content rows.
        adapter.addHeaderView(recommendLayout);
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, View view)
            {
                // getItem's result is cast to NewItem before the detail screen is opened.
                ActivityUtils.startNewsDetailActivity(currentActivity, (NewItem) adapter.getItem(position));
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void reloadData()
    {
        // Returns early when called before initView has built the adapter.
        if (adapter == null)
        {
            return;
        }
        cancelRequest();
        // Without an entity both ids fall back to 0, e.g. entity null gives requestOAHomePage(0,
        // 0, ...).
        int shareMenuId = entity == null ? 0 : entity.getShare_menu_id();
        int shareMenuSiteId = entity == null ? 0 : entity.getShare_menu_site_id();
        // Page 1 of up to 20 items, with the current member id.
        request = CTMediaCloudRequest.getInstance().requestOAHomePage(shareMenuId, shareMenuSiteId, null, AccountUtils.getMemberId(currentActivity), 1, 20,
                PlatformEntity.class, new CmsSubscriber<PlatformEntity>(currentActivity)
                {
                    @Override
                    public void onSuccess(PlatformEntity platform)
                    {
                        // Header children are rebuilt from scratch so repeated reloads do not
                        // stack duplicate recommendations.
                        recommendLayout.removeAllViews();
                        if (platform.getRecommend() != null)
                        {
                            for (PlatformDetailEntity account : platform.getRecommend())
                            {
                                NewPublicPlatformTopView accountView = new NewPublicPlatformTopView(currentActivity);
                                accountView.bindData(account, "");
                                recommendLayout.addView(accountView);
                            }
                        }
                        // A null list or null list data both pass null to setData.
                        adapter.setData(platform.getList() == null ? null : platform.getList().getData());
                        // Hidden on every success, even with no content rows, since the header may
                        // still hold recommendations.
                        emptyView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        showFailure(msg);
                    }
                });
    }
}
