/*
 * Shows report brands as a row of text tabs and the first page of reports for the chosen brand.
 * reloadData fetches the brands, rebuilds the tab row and the brands list in step so a tab's index
 * equals its list index, then selects the first brand. Selecting a brand recolours the tabs,
 * cancels the tracked request and loads up to 20 reports into a plain string adapter. Tab taps
 * come back through onClick, which maps the tapped view to its index. Each call overwrites the
 * shared request field.
 */
package com.drabetro.cloud.broken.fragments;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.fragments.BaseMenuChildFragment;
import com.drabetro.cloud.broken.entity.BrokeBrandEntity;
import com.drabetro.cloud.broken.entity.BrokeListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料栏目(appid 210)：上方为爆料品牌的标签，下方为所选品牌的爆料
 */
public class BrokeTabFragment extends BaseMenuChildFragment {
    private LinearLayout brandLayout;
    private ArrayAdapter<String> adapter;
    private List<BrokeBrandEntity.Brand> brands = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broke_tab;
    }

    @Override
    protected void initView(View view) {
        brandLayout = findView(R.id.broke_brands);
        emptyView = findView(R.id.broke_empty);
        // Rows are plain strings in the platform's one-line item layout; their text is built in
        // selectBrand.
        adapter = new ArrayAdapter<>(currentActivity, android.R.layout.simple_list_item_1);
        ((ListView) findView(R.id.broke_list)).setAdapter(adapter);
    }

    @Override
    public void reloadData() {
        // The adapter is set only in initView, so a call made before the views exist returns
        // without sending a request.
        if (adapter == null) {
            return;
        }
        request = CTMediaCloudRequest.getInstance().requestBrokeBrand(entity.getShare_menu_id(), entity.getShare_menu_site_id(),
                BrokeBrandEntity.class, new CmsSubscriber<BrokeBrandEntity>(currentActivity) {
                    @Override
                    public void onSuccess(BrokeBrandEntity data) {
                        // Tabs and brands are cleared together so that a child's index in
                        // brandLayout keeps matching its position in brands, which onClick relies
                        // on.
                        brands.clear();
                        brandLayout.removeAllViews();
                        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                        for (BrokeBrandEntity.Brand brand : data.list) {
                            TextView tab = new TextView(currentActivity);
                            tab.setText(brand.name);
                            tab.setPadding(padding, padding, padding, padding);
                            // The fragment handles every tab tap; onClick finds the brand from the
                            // child index.
                            tab.setOnClickListener(BrokeTabFragment.this);
                            brandLayout.addView(tab);
                            brands.add(brand);
                        }
                        if (!brands.isEmpty()) {
                            // An empty brand list leaves the report list and the empty view
                            // unchanged.
                            selectBrand(0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showEmpty(msg);
                    }
                });
    }

    private void selectBrand(int index) {
        // The selected tab gets the theme colour and all others the plain text colour; for
        // example, index 2 of 4 colours only the third tab.
        for (int i = 0; i < brandLayout.getChildCount(); i++) {
            ((TextView) brandLayout.getChildAt(i)).setTextColor(i == index ? ActivityUtils.getThemeColor(currentActivity)
                    : getResources().getColor(R.color.color_333333));
        }
        // Cancels the request being tracked before this call replaces it.
        cancelRequest();
        // Always requests page 1 with 20 items; nextpage is not read here.
        request = CTMediaCloudRequest.getInstance().requestBrokeListData(1, 20, brands.get(index).brand_id, BrokeListEntity.class,
                new CmsSubscriber<BrokeListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(BrokeListEntity data) {
                        adapter.clear();
                        for (BrokeListEntity.BrokeItem item : data.data) {
                            adapter.add(item.title + "\n" + item.content + "\n" + item.nickname + " " + item.created);
                        }
                        // A null message hides the empty view; an empty page shows the list-empty
                        // text instead.
                        showEmpty(data.data.isEmpty() ? getString(R.string.platform_list_empty) : null);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Clears the previous brand's rows so they are not shown next to the
                        // error.
                        adapter.clear();
                        showEmpty(msg);
                    }
                });
    }

    private void showEmpty(String msg) {
        emptyView.setText(msg);
        emptyView.setVisibility(msg == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every child of brandLayout is a brand tab, so the child index is the brand index.
        selectBrand(brandLayout.indexOfChild(v));
    }
}
