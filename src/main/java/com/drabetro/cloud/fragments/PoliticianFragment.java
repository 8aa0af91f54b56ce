/*
 * Shows a list of leaders, one row per leader with name and duty on two lines, and opens a tapped
 * leader's url in the link activity titled with their name. initView builds the list and its
 * adapter, and reloadData fetches the leaders for this menu's share ids. On success it refills
 * both the politicians list and the adapter from the same response in the same order, so a row
 * position indexes straight into politicians on click. Failures go to showFailure.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.PoliticianListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 领导栏目(appid 400)：领导及其职务，点击打开其页面
 */
public class PoliticianFragment extends BaseMenuChildFragment implements AdapterView.OnItemClickListener {
    private ArrayAdapter<String> adapter;
    /**
     * Kept parallel to the adapter's rows: entry i here is row i there, which onItemClick relies
     * on.
     */
    private List<PoliticianListEntity.Politician> politicians = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_politician;
    }

    @Override
    protected void initView(View view) {
        emptyView = findView(R.id.politician_empty);
        adapter = new ArrayAdapter<>(currentActivity, android.R.layout.simple_list_item_1);
        ListView listView = findView(R.id.politician_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void reloadData() {
        // reloadData can be called before initView has built the adapter; with no list to fill, no
        // request is made.
        if (adapter == null) {
            return;
        }
        // The returned request handle is stored in the inherited request field; 20 is passed as
        // the last numeric argument.
        request = CTMediaCloudRequest.getInstance().requestPoliticianList(entity.getShare_menu_id(), entity.getShare_menu_site_id(), 0, 1, 20,
                PoliticianListEntity.class, new CmsSubscriber<PoliticianListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PoliticianListEntity data) {
                        // Clearing both lists first makes a reload replace the rows instead of
                        // appending to them.
                        politicians.clear();
                        politicians.addAll(data.data);
                        adapter.clear();
                        for (PoliticianListEntity.Politician politician : data.data) {
                            adapter.add(politician.name + "\n" + politician.duty);
                        }
                        // The empty view is visible only when the new response held no leaders.
                        emptyView.setVisibility(politicians.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showFailure(msg);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps into politicians because both lists were filled from data.data in one
        // pass.
        PoliticianListEntity.Politician politician = politicians.get(position);
        startActivity(new Intent().setClassName(currentActivity, ActivityUtils.LINK_ACTIVITY)
                .putExtra("url", politician.url).putExtra("title", politician.name));
    }
}
