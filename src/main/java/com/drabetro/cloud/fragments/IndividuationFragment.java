/*
 * Loads a modular personalized page for the current member and renders it through
 * IndividuationListAdapter. reloadData cancels any pending request, stores the new one in request,
 * and on success fills the adapter and toggles the empty view. Clicks come back with a view type
 * and a sub-position. Type 1 launches a service, type 2 opens a news detail, and type 3 opens an
 * account, or toggles its subscription when the follow button was hit. A successful follow or
 * unfollow reloads the whole page.
 */
package com.drabetro.cloud.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.drabetro.cloud.adapters.IndividuationListAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.helper.ServiceLauncher;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.views.NewPublicPlatformTopView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * 个性化栏目(individual2)：服务、资讯、号和菜单模块；点击打开服务、资讯详情或号主页，关注按钮关注/取消关注号
 */
public class IndividuationFragment extends BaseMenuChildFragment implements IndividuationListAdapter.ItemClickListener {
    private IndividuationListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_individuation;
    }

    @Override
    protected void initView(View view) {
        // emptyView is a base-class field; it is assigned here from this layout.
        emptyView = findView(R.id.individuation_empty);
        RecyclerViewWithHeaderFooter listView = findView(R.id.individuation_list);
        listView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new IndividuationListAdapter(currentActivity);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void reloadData() {
        // The adapter exists only after initView, so a reload requested before the view is built
        // does nothing.
        if (adapter == null) {
            return;
        }
        // The earlier request is cancelled before request is replaced, so only one page request is
        // tracked at a time.
        cancelRequest();
        request = CTMediaCloudRequest.getInstance().requestIndividuationData(String.valueOf(entity.getMenuid()), entity.getShare_menu_site_id(),
                AccountUtils.getMemberId(currentActivity), null, IndividuationListEntity.ListData.class,
                new CmsSubscriber<IndividuationListEntity.ListData>(currentActivity) {
                    @Override
                    public void onSuccess(IndividuationListEntity.ListData data) {
                        adapter.setData(data.list);
                        // A null list counts as empty, the same as a list with no modules.
                        showEmpty(data.list == null || data.list.isEmpty());
                    }

                    @Override
                    public void onFailure(String msg) {
                        showFailure(msg);
                    }
                });
    }

    @Override
    public void onItemClick(int itemViewType, View view, int position, int subPos, boolean isFollowClick) {
        // position selects the module. subPos indexes inside that module's own list: services,
        // news or accounts, depending on the type.
        IndividuationListEntity module = (IndividuationListEntity) adapter.getItem(position);
        if (itemViewType == 1) {
            PersonalServiceItemEntity service = module.getService().get(subPos);
            ServiceLauncher.launch(currentActivity, service.getName(), service.getFrom(), service.getLocal(), "Service");
        } else if (itemViewType == 2) {
            ActivityUtils.startNewsDetailActivity(currentActivity, module.getLists().get(subPos));
        } else if (itemViewType == 3 && !isFollowClick) {
            NewPublicPlatformTopView.openAccount(currentActivity, module.getCtmedia().get(subPos).getAccountId());
        } else if (itemViewType == 3) {
            follow(module.getCtmedia().get(subPos));
        }
    }

    private void follow(PlatformDetailEntity account) {
        // When not logged in, the login screen opens and the follow action stops; it is not
        // resumed after login.
        if (!AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
            return;
        }
        CmsSubscriber<PlatformDetailEntity> subscriber = new CmsSubscriber<PlatformDetailEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformDetailEntity data) {
                // Reloading refetches the page, so the follow button shows the subscription state
                // returned by the server.
                reloadData();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        };
        String memberId = AccountUtils.getMemberId(currentActivity);
        // issubscribed 1 means the account is already followed, so the tap unsubscribes; any other
        // value subscribes.
        if (account.getIssubscribed() == 1) {
            CTMediaCloudRequest.getInstance().unsubscribeOA(memberId, account.getAccountId(), PlatformDetailEntity.class, subscriber);
        } else {
            CTMediaCloudRequest.getInstance().subscribeOA(memberId, account.getAccountId(), PlatformDetailEntity.class, subscriber);
        }
    }
}
