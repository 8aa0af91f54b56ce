/*
 * Renders a personalized home page: a ViewPager of slide titles sits in the list header above the
 * sections from PersonalNewsAdapter. reloadData cancels any pending request, fetches the page for
 * this menu, rebuilds the slides, and feeds the items to the adapter. The empty view shows only
 * when there are neither items nor slides. News taps, from list rows or slides, open the news
 * detail. Service taps, which the adapter reports back to this fragment as a
 * ServiceItemClickListener, launch the service.
 */
package com.drabetro.cloud.fragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PersonalNewsAdapter;
import com.drabetro.cloud.adapters.PersonalViewPagerAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalMenuEntity;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.helper.ServiceLauncher;
import com.drabetro.cloud.views.ServiceListView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性化首页栏目(individualization)：幻灯片、按 sort 排列的资讯、服务和菜单板块；点击打开资讯详情或服务
 */
public class PersonalFragment extends BaseMenuChildFragment implements ServiceListView.ServiceItemClickListener, HeaderFooterAdapter.OnItemClickListener {
    private PersonalNewsAdapter adapter;
    private ViewPager slideView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView(View view) {
        // emptyView is a base-class field; it is assigned here from this layout.
        emptyView = findView(R.id.personal_empty);
        RecyclerViewWithHeaderFooter listView = findView(R.id.personal_list);
        listView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new PersonalNewsAdapter(currentActivity, listView, this);
        adapter.setOnItemClickListener(this);
        slideView = new ViewPager(currentActivity);
        // Gives the header pager the full width and a fixed height of 100dp.
        slideView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP)));
        adapter.addHeaderView(slideView);
        listView.setAdapter(adapter);
    }

    @Override
    public void reloadData() {
        // The adapter exists only after initView, so a reload before the view is built does
        // nothing.
        if (adapter == null) {
            return;
        }
        cancelRequest();
        request = CTMediaCloudRequest.getInstance().requestPersonalData(String.valueOf(entity.getMenuid()), entity.getShare_menu_site_id(), null,
                PersonalMenuEntity.class, new CmsSubscriber<PersonalMenuEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PersonalMenuEntity data) {
                        // Slides may be missing. Null is passed on, and setSlides treats it as no
                        // slides and hides the pager.
                        setSlides(data.getSlides() == null ? null : data.getSlides().getLists());
                        adapter.setData(data.getPersonalNewItems());
                        boolean noItems = data.getPersonalNewItems() == null || data.getPersonalNewItems().isEmpty();
                        // Evaluated after setSlides has set the pager's visibility, so a page that
                        // has slides but no items is not shown as empty.
                        showEmpty(noItems && slideView.getVisibility() == View.GONE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showFailure(msg);
                    }
                });
    }

    private void setSlides(List<NewItem> slides) {
        List<View> views = new ArrayList<>();
        // The null check sits in the loop condition, so a null list gives zero iterations and an
        // empty views list.
        for (int i = 0; slides != null && i < slides.size(); i++) {
            // Each slide is captured as final for its own listener. For example, two slides give
            // two centered title views, each opening its own item.
            final NewItem item = slides.get(i);
            TextView titleView = new TextView(currentActivity);
            titleView.setText(item.getTitle());
            titleView.setGravity(Gravity.CENTER);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startNewsDetailActivity(currentActivity, item);
                }
            });
            views.add(titleView);
        }
        // A new adapter is set on every reload, so the pager shows exactly the latest slides.
        slideView.setAdapter(new PersonalViewPagerAdapter(views));
        slideView.setVisibility(views.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Row taps and slide taps both lead to the same news detail screen.
        ActivityUtils.startNewsDetailActivity(currentActivity, adapter.getNewsItem(position));
    }

    @Override
    public void onItemClick(PersonalServiceItemEntity service) {
        // Services are launched with the source label "Service", the same as the service taps in
        // IndividuationFragment.
        ServiceLauncher.launch(currentActivity, service.getName(), service.getFrom(), service.getLocal(), "Service");
    }
}
