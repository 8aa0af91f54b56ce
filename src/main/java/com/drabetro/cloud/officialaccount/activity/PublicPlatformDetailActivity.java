/*
 * Loads one official account's page with requestOAPersonalPage1 and binds it into a header, share
 * data, recommended services, a Q&A entry and category tabs, each tab backed by a
 * PlatformHomeFragment in a ViewPager. loadData(true), called on first show and on failure retry,
 * drives the full-screen LoadingView. loadData(false), called by swipe refresh, drives only the
 * refresh spinner and shows a toast on failure. Tabs and fragments are created on the first
 * successful bind; later binds refresh the fragment at selectedIndex. selectTab keeps the tab
 * colours, the horizontal menu and the pager aligned.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.helper.NewsActionHelper;
import com.drabetro.cloud.helper.ServiceLauncher;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.PlatformWebEntity;
import com.drabetro.cloud.officialaccount.adapter.PlatformPagerAdapter;
import com.drabetro.cloud.officialaccount.entity.PlatformCategoryEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformMainEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformServiceEntity;
import com.drabetro.cloud.officialaccount.fragment.PlatformHomeFragment;
import com.drabetro.cloud.officialaccount.views.OfficialAccountView;
import com.drabetro.cloud.officialaccount.views.PublicPlatformNewsDetailTopView;
import com.drabetro.cloud.officialaccount.views.PublicPlatformRecommendServiceView;
import com.drabetro.cloud.officialaccount.views.ScrollLayout;
import com.drabetro.cloud.views.AutoHorizontalScrollView;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.utils.FastJsonTools;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class PublicPlatformDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        SwipeRefreshLayout.OnRefreshListener, OfficialAccountView.OnAttentionClickListener, PublicPlatformNewsDetailTopView.OnSubscribeClickListener,
        PublicPlatformRecommendServiceView.OnRecommendItemClickListener, ScrollLayout.OnTopViewStateChangedListener{

    private LoadingView loadingView;
    private PublicPlatformNewsDetailTopView topView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PublicPlatformRecommendServiceView recommendServiceView;
    private View recommendLine;
    private OfficialAccountView officialAccountView;
    private ViewPager viewPager;
    private LinearLayout tabLayout;
    private LinearLayout qaLayout;
    private TextView qaIcon;
    private PlatformPagerAdapter pagerAdapter;
    private ScrollLayout scrollLayout;
    /**
     * fragments, tabTitles and tabViews are parallel lists indexed by category position and are
     * filled only by createTabs.
     */
    private List<PlatformHomeFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<TextView> tabViews = new ArrayList<>();
    private AutoHorizontalScrollView menuScrollView;
    /**
     * Held so onDestroy can cancel the request if it is still pending.
     */
    private OpenCmsClient pageRequest;
    private String memberId;
    /**
     * Starts from the intent extra and is replaced by the server's account id on each successful
     * bind.
     */
    private String accountId;

    private List<PlatformServiceEntity.ServiceEntity> services;
    private PlatformDetailEntity detailEntity;
    private List<PlatformCategoryEntity> categories;
    /**
     * Index of the last selected tab; bindMainData uses it to pick which fragment to refresh on a
     * reload.
     */
    private int selectedIndex;
    /**
     * Stays null until the first successful load, and while it is null the share button does
     * nothing.
     */
    private PlatformMainEntity.ShareEntity shareEntity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read once, so a login made while this screen is open does not change the member id sent
        // with later requests.
        memberId = AccountUtils.getMemberId(this);
        accountId = getIntent().getStringExtra("accountid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_detail;
    }

    @Override
    protected void initView() {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        topView = (PublicPlatformNewsDetailTopView) findView(R.id.top_view);
        topView.setShareVisible(true);
        topView.setSubscribeVisible(false);
        findView(com.zt.player.R.id.share).setOnClickListener(this);
        topView.setOnSubscribeClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN, Color.GRAY);
        swipeRefreshLayout.setOnRefreshListener(this);
        scrollLayout = (ScrollLayout) findView(R.id.platform_main_scroll);
        scrollLayout.setOnTopViewStateChanged(this);
        recommendServiceView = (PublicPlatformRecommendServiceView) findView(R.id.recommend_services);
        recommendServiceView.setOnRecommendItemClick(this);
        recommendLine = findView(R.id.recommend_services_line);

        qaLayout = (LinearLayout) findView(R.id.ll_qa);
        qaLayout.setOnClickListener(this);
        qaIcon = (TextView) findView(R.id.tv_qa_icon);
        BgTool.setTextColorAndIcon(this, qaIcon, R.string.text_icon_public_platform_ask, R.color.color_222222, true);

        officialAccountView = (OfficialAccountView) findView(R.id.official_account_view);
        officialAccountView.setOnAttentionClickListener(this);
        menuScrollView = (AutoHorizontalScrollView) findView(R.id.horizontal_menu);
        tabLayout = (LinearLayout) findView(R.id.tab_layout);

        viewPager = (ViewPager) findView(R.id.platform_viewpager);
        viewPager.addOnPageChangeListener(this);

        // The adapter is given this same list object, so fragments added by createTabs appear
        // after notifyDataSetChanged.
        pagerAdapter = new PlatformPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void afterViewInit() {
        // A retry after failure uses full-screen mode again, so the loading view, not the spinner,
        // shows progress.
        loadingView.setFailedClickListener(new LoadingView.LoadingViewListener() {
            @Override
            public void onFailedClick() {
                loadData(true);
            }
        });
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_qa:
                // Passes the current account id, which may already be the server's value rather
                // than the intent's.
                Intent intent = new Intent(this, PlatformQaHomeActivity.class);
                intent.putExtra("accountid", accountId);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(this, 0);
                break;
            case com.zt.player.R.id.share:
                // Sharing needs shareEntity from a completed load; each call builds a new
                // NewsDetailEntity.
                if (buildShareEntity() == null) {
                    return;
                }
                NewsActionHelper.share(activity, buildShareEntity(), (FiveNewsDetailBottomView) null);
                break;
        }
    }

    /**
     * Copies the description into the summary, the url into the share url, the avatar into the
     * share image, and the title, and hides the font view. Returns null when nothing has loaded.
     */
    private NewsDetailEntity buildShareEntity() {
        if(shareEntity == null) {
            return null;
        }
        NewsDetailEntity shareEntity2 = new NewsDetailEntity();
        shareEntity2.setSummary(this.shareEntity.getDesc());
        shareEntity2.setShare_url(this.shareEntity.getUrl());
        shareEntity2.setShare_image(this.shareEntity.getAvater());
        shareEntity2.setTitle(this.shareEntity.getTitle());
        shareEntity2.setShowFontView(false);
        shareEntity2.appId = 308;
        return shareEntity2;
    }

    /**
     * Steps run in dependency order: shareEntity is set before bindDetailData, because the header
     * uses buildShareEntity, and detailEntity is assigned before createTabs reads its account id.
     */
    private void bindMainData(PlatformMainEntity entity) {
        if (entity != null) {
            accountId = entity.getAccount().getAccountId();
            if (entity.getService() != null) {
                services = entity.getService().getList();
            }
        }
        shareEntity = entity.getShare();
        bindDetailData(entity.getAccount());
        categories = entity.getCategory();
        PlatformCategoryEntity cate0 = new PlatformCategoryEntity(getResources().getString(R.string.all_contribution));
        cate0.setCategory_id("0");
        // The local "all" category with id "0" goes first. For example, loadData's three
        // categories with ids 1 to 3 become ids 0, 1, 2, 3, which gives four tabs.
        categories.add(0, cate0);
        // Only the "all" entry left means there is nothing to switch between, so the menu and its
        // divider are hidden.
        if (categories.size() == 1) {
            menuScrollView.setVisibility(View.GONE);
            findView(R.id.solid_line).setVisibility(View.GONE);
        }
        if (services != null && services.size() > 0) {
            recommendLine.setVisibility(View.VISIBLE);
        } else {
            recommendLine.setVisibility(View.GONE);
        }
        recommendServiceView.setServices(services);
        detailEntity = entity.getAccount();
        if(detailEntity != null) {
            // An isFaq value of 0 hides the Q&A entry; any other value shows it.
            if (detailEntity.getIsFaq() == 0) {
                qaLayout.setVisibility(View.GONE);
            } else {
                qaLayout.setVisibility(View.VISIBLE);
            }
            officialAccountView.setAccount(detailEntity, false, accountId);
        }
        // On the first bind this creates tabs. On later binds only the previously selected
        // fragment refreshes, so tabs are not rebuilt even if categories changed.
        if (fragments.size() > 0) {
            ((PlatformHomeFragment) pagerAdapter.getItem(selectedIndex)).refreshData();
        } else {
            createTabs();
            pagerAdapter.notifyDataSetChanged();
        }
        // Every bind resets the selection to the first tab; the pager is moved explicitly because
        // selectTab with isClick false leaves it alone.
        selectTab(0, false);
        viewPager.setCurrentItem(0);
    }

    private void bindDetailData(PlatformDetailEntity detailEntity) {
        topView.bindData(detailEntity, buildShareEntity());
    }

    /**
     * Called only while fragments is empty. It clears the tab views already in tabLayout but
     * appends to the lists, so each category adds one title, one fragment with account, category
     * id and name arguments, and one clickable menu item.
     */
    private void createTabs() {
        tabLayout.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            tabTitles.add(categories.get(i).getName());
            PlatformHomeFragment fragment = new PlatformHomeFragment();
            fragment.setHeaderVisible(true);
            Bundle bundle = new Bundle();
            bundle.putString("accountId", detailEntity.getAccountId());
            bundle.putString("categoryId", categories.get(i).getCategory_id());
            bundle.putString("categoryName", categories.get(i).getName());
            fragment.setArguments(bundle);
            fragments.add(fragment);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_item, null);
            final TextView tabView = (TextView) layout.findViewById(R.id.tab_tv);
            tabView.setText(tabTitles.get(i));
            // A final copy of the loop index is captured so each menu item selects its own
            // position.
            final int position = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position, true);
                }
            });
            tabLayout.addView(layout);
            tabViews.add(tabView);
        }
    }

    /**
     * 选择指定的tab项
     * @param position 下标
     */
    private void selectTab(int position, boolean isClick) {
        this.selectedIndex = position;
        for (int i = 0; i < categories.size(); i++) {
            if (position == i) {
                if(isClick){
                    viewPager.setCurrentItem(position);
                }
                // Scrolls the horizontal menu so the selected tab is in view.
                menuScrollView.scrollToPosition(position);
                tabViews.get(i).setTextColor(ActivityUtils.getThemeColor(this));
                tabViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.color_444444));
                tabViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    private void openService(PlatformServiceEntity.ServiceEntity serviceEntity) {
        // A local flag of 1 is passed as true; any other value is passed as false.
        ServiceLauncher.launch(this, serviceEntity.getName(), serviceEntity.getFrom(), serviceEntity.getLocal() == 1, "Service");
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    private void loadData(final boolean refresh) {
        if (refresh){
            // A full-screen load already in progress blocks a second one. Swipe refresh has no
            // such check.
            if (loadingView.isLoading()){
                return;
            }
           loadingView.startLoading();
        }

        // Requests page 1 with 20 items and category "0" for the current member and account.
        pageRequest = CTMediaCloudRequest.getInstance().requestOAPersonalPage1(memberId, 1, 20, accountId, "0", String.class, new CmsSubscriber(this) {
            @Override
            public void onSuccess(Object object) {
                parseResult((String) object);
            }

            public void parseResult(String object) {
                try {
                    PlatformMainEntity data = FastJsonTools.createJsonBean(object, PlatformWebEntity.class).getData();
                    // The tab categories are built here with fixed names and ids "1" to "3", and
                    // setCategory replaces whatever the response holds before binding.
                    List<PlatformCategoryEntity> categories = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        PlatformCategoryEntity entity = new PlatformCategoryEntity();
                        entity.setCategory_id((i + 1) + "");
                        switch (i) {
                            case 0:
                                entity.setName("文章");
                                break;
                            case 1:
                                entity.setName("视频");
                                break;
                            case 2:
                                entity.setName("图集");
                                break;
                        }
                        categories.add(entity);
                    }
                    // A response without data shows the empty state on the first load, but on a
                    // refresh it only stops the spinner and leaves the old content visible.
                    if (data == null) {
                        if (refresh ) {
                            loadingView.loadNoData();
                        } else {
                            stopRefreshing();
                        }
                        return;
                    }
                    data.setCategory(categories);
                    loadingView.loadSuccess();
                    if (data != null) {
                        if (!refresh) {
                            stopRefreshing();
                        }
                        reloadMainData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(activity.getResources().getString(R.string.platfom_refresh_fail));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A full-screen failure shows the failed state, whose tap retries. A refresh
                // failure stops the spinner and shows a fixed message instead of errorMsg.
                if (refresh){
                    loadingView.loadFailed();
                } else{
                    stopRefreshing();
                    ToastUtils.show(activity, activity.getResources().getString(R.string.platfom_refresh_fail));
                }
            }

        });
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Empties the previous load's lists in place before bindMainData assigns the new ones.
     */
    private void reloadMainData(PlatformMainEntity mainEntity) {
        if (services != null) {
            services.clear();
        }
        if (categories != null) {
            categories.clear();
        }
        bindMainData(mainEntity);
    }

    @Override
    public void onServiceItemClick(View view, int position) {
        // position indexes the services list last given to recommendServiceView.
        openService(services.get(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(pageRequest);
        officialAccountView.release();
        viewPager.removeOnPageChangeListener(this);
    }

    /**
     * 顶部导航条变化
     *
     * @param isTop     是否在顶部
     * @param totalSize 滑动距离
     */
    @Override
    public void onTopViewStateChanged(boolean isTop, int totalSize) {
        // Swipe refresh is enabled only when the scroll distance is 0 or less, so a pull gesture
        // lower in the page cannot start a reload.
        if (totalSize <= 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        // The centre of the top bar is visible only while isTop is true, and otherwise invisible.
        if (isTop) {
            topView.setTopCenterVisibility(View.VISIBLE);
        } else {
            topView.setTopCenterVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttentionStateChanged(boolean isAttention) {
        // Mirrors the reported follow state onto the account view.
        if (isAttention) {
            officialAccountView.setFollowed();
        } else {
            officialAccountView.setUnfollowed();
        }
    }

    @Override
    public void onHeaderStateChanged(boolean isSubcribe) {
        // Shows the header's subscription state in the top bar.
        topView.setSubscribeState(isSubcribe);
    }

    /**
     * Returns the current account id, which after a load is the server's value.
     */
    public String getAccountId2() {
        return accountId;
    }
}
