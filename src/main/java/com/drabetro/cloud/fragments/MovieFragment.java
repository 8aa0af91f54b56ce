/*
 * Shows movie filter rows and the matching results in one RecyclerView driven by NewFilterAdapter.
 * After the view is built, the filter definitions are fetched as raw JSON, parsed from data.filter
 * into NewFilterEntity objects and appended to the adapter, and then a first search runs. Every
 * filter tap triggers search. search reads the selected values for the region, showTime and vtype
 * keys, requests the first page of results, and replaces the adapter's movie list on success.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.adapters.NewFilterAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.FilterResultEntity;
import com.drabetro.cloud.entities.NewFilterEntity;
import com.drabetro.cloud.listener.FilterItemClickListener;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * 电影栏目(args menu_id, type, share_menu_site_id)：筛选条件各一行(pptv filter)，其下为结果宫格；
 * 每次选中一项按所有选中的条件重新搜索(search common)
 */
public class MovieFragment extends BaseFragment implements FilterItemClickListener {
    private static final String PPTV_TYPE = "movie";
    /**
     * Each search asks for page 1 with 30 results; nothing here requests later pages.
     */
    private static final int PAGE_SIZE = 30;
    private NewFilterAdapter filterAdapter;
    private int shareMenuSiteId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_movie;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Defaults to 0 when the arguments lack the key; without arguments the field keeps its
            // default of 0.
            shareMenuSiteId = getArguments().getInt("share_menu_site_id");
        }
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = findView(view, R.id.movie_filter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        filterAdapter = new NewFilterAdapter(0, false, 0);
        filterAdapter.setListener(this);
        recyclerView.setAdapter(filterAdapter);
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestFilterListData(PPTV_TYPE, null, String.class, new CmsSubscriber<String>(currentActivity) {
            @Override
            public void onSuccess(String json) {
                if (isAdded()) {
                    // Filters are appended to the adapter's own list rather than replacing it. The
                    // JSON path is data, then filter, an array of filter objects.
                    filterAdapter.getData().addAll(JSON.parseObject(json).getJSONObject("data").getJSONArray("filter").toJavaList(NewFilterEntity.class));
                    filterAdapter.notifyDataSetChanged();
                    // The first search runs only after the filters are loaded, so selected() can
                    // find their keys.
                    search();
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(NewFilterEntity filter, int position) {
        // Any tap reruns the full search with all current selections, not only the filter that was
        // tapped.
        search();
    }

    /**
     * Returns the selected value of the first filter whose key matches. A key absent from the
     * loaded filters gives null, and that null is passed into the search request.
     */
    private String selected(String key) {
        for (NewFilterEntity filter : filterAdapter.getData()) {
            if (key.equals(filter.getKey())) {
                return filter.getSelectedValue();
            }
        }
        return null;
    }

    private void search() {
        CTMediaCloudRequest.getInstance().searchMediaListData1(shareMenuSiteId, false, 1, PAGE_SIZE, selected("region"), selected("showTime"),
                selected("vtype"), null, PPTV_TYPE, FilterResultEntity.class, new CmsSubscriber<FilterResultEntity>(currentActivity) {
                    @Override
                    public void onSuccess(FilterResultEntity result) {
                        if (isAdded()) {
                            // Clearing and then appending replaces the results. A null result
                            // clears them and passes null to appendMovies.
                            filterAdapter.clearMovies();
                            filterAdapter.appendMovies(result == null ? null : result.getLists());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
