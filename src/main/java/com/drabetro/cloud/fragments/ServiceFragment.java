/*
 * Builds a service grid screen from one request that returns recommended services and service
 * categories. On success the layout is cleared and rebuilt, one header text plus one
 * ServiceListView per group: the recommended group first when it has entries, then each category
 * in response order. Tapping any grid item launches that service through ServiceLauncher with its
 * name, from and local values and the tag "Service". The empty view is shown when no group was
 * added.
 */
package com.drabetro.cloud.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.drabetro.cloud.entities.ServiceRecommendEntity;
import com.drabetro.cloud.helper.ServiceLauncher;
import com.drabetro.cloud.views.ServiceListView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务栏目(appid 212)：推荐服务和各分类的服务宫格，点击打开服务
 */
public class ServiceFragment extends BaseMenuChildFragment implements ServiceListView.ServiceItemClickListener {
    private LinearLayout serviceLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initView(View view) {
        serviceLayout = findView(R.id.service_layout);
        emptyView = findView(R.id.service_empty);
    }

    @Override
    public void reloadData() {
        // serviceLayout is only set by initView, so a reload before the view exists makes no
        // request.
        if (serviceLayout == null) {
            return;
        }
        request = CTMediaCloudRequest.getInstance().requestServiceData(entity.getShare_menu_id(), entity.getShare_menu_site_id(),
                ServiceRecommendEntity.class, new CmsSubscriber<ServiceRecommendEntity>(currentActivity) {
                    @Override
                    public void onSuccess(ServiceRecommendEntity data) {
                        // Old groups are removed first so a reload does not stack duplicates, and
                        // the child count check below depends on starting from zero.
                        serviceLayout.removeAllViews();
                        if (data.getRecommends() != null && !data.getRecommends().isEmpty()) {
                            // The recommended group is added only when its list is present and
                            // non-empty.
                            addGroup(getString(R.string.service_recommend), new ArrayList<PersonalServiceItemEntity>(data.getRecommends()));
                        }
                        // The null check sits in the loop condition, so a missing category list
                        // adds no groups; a category is added even when its service list is empty.
                        for (int i = 0; data.getService_type() != null && i < data.getService_type().size(); i++) {
                            ServiceNameEntity type = data.getService_type().get(i);
                            addGroup(type.getName(), type.getServices());
                        }
                        // Each group adds two children, header and grid, so zero children means no
                        // group at all; for example recommended plus two categories gives six.
                        showEmpty(serviceLayout.getChildCount() == 0);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showFailure(msg);
                    }
                });
    }

    /**
     * Adds a grey header padded 10dp on left, top and right with none below, then the grid under
     * it, with this fragment as the click listener.
     */
    private void addGroup(String name, List<PersonalServiceItemEntity> services) {
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        TextView nameView = new TextView(currentActivity);
        nameView.setText(name);
        nameView.setPadding(padding, padding, padding, 0);
        nameView.setTextColor(getResources().getColor(R.color.color_999999));
        serviceLayout.addView(nameView);
        ServiceListView listView = new ServiceListView(currentActivity);
        listView.setOnItemClickListener(this);
        listView.setList(services);
        serviceLayout.addView(listView);
    }

    @Override
    public void onItemClick(PersonalServiceItemEntity service) {
        ServiceLauncher.launch(currentActivity, service.getName(), service.getFrom(), service.getLocal(), "Service");
    }
}
