/*
 * Shared base for list pages on aty_my_list. A subclass calls initList to set the title and to get
 * the list, which shows my_list_empty while it has no rows. The subclass stores its request in
 * apiRequest so that onDestroy can cancel it.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.wondertek.cj_yun.R;

/**
 * "我的"页打开的列表页(aty_my_list)的共同部分：标题、无内容时显示空视图的列表，销毁时取消请求
 */
public abstract class BaseMyListActivity extends BaseActivity {
    protected OpenCmsClient apiRequest;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_list;
    }

    protected ListView initList(String title) {
        ((TitleView) findView(R.id.title_view)).setTitle(title);
        ListView listView = (ListView) findView(R.id.my_list);
        listView.setEmptyView(findView(R.id.my_list_empty));
        return listView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request last stored in apiRequest is cancelled.
        cancelApiRequest(apiRequest);
    }
}
