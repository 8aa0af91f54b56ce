/*
 * News list fragment for one channel: a FiveNewsItemAdapter list under the slide view, an optional
 * exposure header and a submenu strip. Submenus from a menu result are pushed into the
 * ListMenuView either at once (setMenuData) or in a later posted pass (onMenuLoaded). When the
 * channel has exposure enabled, visible items are reported on scroll while the fragment is
 * visible, and reporting starts or stops on visibility changes. The item accessors delegate to the
 * adapter, which initView must create before the base class uses them.
 */
package com.drabetro.cloud.fragments;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.helper.ExposureUtils;
import com.drabetro.cloud.adapters.FiveNewsItemAdapter;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.view.ListMenuView;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.io.Serializable;
import java.util.List;

public class FiveNewsItemFragment extends YouLiaoNewsItemFragment implements HeaderFooterAdapter.OnItemClickListener {
    private FiveNewsItemAdapter newsAdapter;
    private RecyclerViewWithHeaderFooter recyclerView;
    private ListMenuView menuView;
    private int menuIndex = -2;

    @Override
    protected void setMenuData(Serializable menuResult) {
        final MenuListEntity result = (MenuListEntity) menuResult;
        showSubmenus(result);
    }

    @Override
    protected void onMenuLoaded(Serializable menuResult) {
        final MenuListEntity result = (MenuListEntity) menuResult;
        showSubmenusDelayed(result);
    }

    @Override
    protected void showSubmenus(final MenuListEntity result) {
        super.showSubmenus(result);
        // menuView is created in initView, so this must not run earlier.
        menuView.setMenuList(result.getSubmenus());
    }

    @Override
    protected void showSubmenusDelayed(final MenuListEntity result) {
        super.showSubmenusDelayed(result);
        // Posted to the calling thread's looper, so the submenus are set after the current work
        // finishes; a null result is skipped.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (result == null)
                    return;
                menuView.setMenuList(result.getSubmenus());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_newsitem;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = pullToRefreshView.getRefreshableView();
        newsAdapter = new FiveNewsItemAdapter(currentActivity, recyclerView);
        newsAdapter.setOnItemClickListener(this);
        LinearLayout layout = new LinearLayout(currentActivity);
        layout.addView(slideNewsView);
        recyclerView.addHeaderView(layout);
        // The exposure header sits between the slide view and the submenu strip, so the header
        // order is slide, exposure, menu.
        if (ExposureUtils.isExposureEnabled(menuChild)) {
            recyclerView.addHeaderView(topHeaderView);
        }
        menuView = new ListMenuView(currentActivity);
        recyclerView.addHeaderView(menuView);
        recyclerView.setAdapter(newsAdapter);
        setupScrollListener();

        // VR channels are shown in two columns
        if (menuChild.getName().contains("VR") || menuChild.getName().contains("vr")) {
            // GridLayoutManager extends LinearLayoutManager, so exposure counting still reads the
            // visible positions. Only "VR" or "vr" match, not "Vr".
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(manager);
        }

        // Takes the first top-level menu from the start config and turns on home channel mode when
        // this fragment's menu names include it. This expects the start menu list to be non-empty.
        String startMenuName = ((MenuEntity) AppData.getInstance().getStartEntity(getContext()).getMenu().get(0)).getName();
        if (menuNames.contains(startMenuName)) {
            newsAdapter.setHomeChannel(true);
        }
    }

    private void setupScrollListener() {
        // addOnScrollListener keeps any other scroll listeners already on the recycler view.
        recyclerView.addOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Exposure is reported only while the fragment is visible to the user and the
                // channel has exposure enabled.
                if (!mUserVisible || !ExposureUtils.isExposureEnabled(menuChild)) return;
                // The qualified field is needed because the callback's recyclerView parameter
                // shadows it.
                ExposureUtils.startExposure(getItems(), FiveNewsItemFragment.this.recyclerView);
            }
        });
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        // Channels without exposure ignore visibility changes entirely.
        if (!ExposureUtils.isExposureEnabled(menuChild)) return;
        if (isVisibleToUser) {
            ExposureUtils.startExposure(getItems(), recyclerView);
        } else {
            ExposureUtils.stopExposure(getItems(), recyclerView);
        }
    }

    @Override
    protected NewItem getItem(int position) {
        return (NewItem) newsAdapter.getItem(position);
    }

    @Override
    protected void setItems(List items) {
        newsAdapter.setData(items);
    }

    @Override
    protected int getItemCount() {
        return newsAdapter.getDataCount();
    }

    @Override
    protected List<NewItem> getItems() {
        return newsAdapter.getDataList();
    }

    @Override
    protected void clearItems() {
        newsAdapter.clearData();
    }

    @Override
    protected BaseSlideNewsView createSlideNewsView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    public void onItemClick(int position, View view) {
        onNewsItemClick(view, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if the fragment is destroyed before initView has run.
        if (newsAdapter!=null)
            newsAdapter.release();
    }

    @Override
    protected boolean canShowMenu(MenuListEntity result) {
        // All three must be empty, so a result that has only submenus counts as having content.
        return isSlideEmpty(result) && isListEmpty(result) && hasNoSubmenus(result);
    }

    protected boolean hasNoSubmenus(MenuListEntity result) {
        // A null result, a null submenu list and an empty list all count as no submenus.
        return result == null || result.getSubmenus() == null || result.getSubmenus().size() == 0;
    }
}
