package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.ctmediacloud.OpenCmsClient;

/**
 * 按参数里的栏目(entity)向 CMS 取数据的栏目页的共同部分：可见后 reloadData，失败时空视图显示原因，销毁时取消请求
 */
public abstract class BaseMenuChildFragment extends BaseFragment {
    protected MenuChildEntity entity;
    protected TextView emptyView;
    protected OpenCmsClient request;

    @Override
    protected void initData(Bundle savedInstanceState) {
        entity = (MenuChildEntity) getArguments().getSerializable("entity");
    }

    @Override
    protected void afterViewInit() {
        reloadData();
    }

    protected void showFailure(String msg) {
        emptyView.setText(msg);
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void cancelRequest() {
        if (request != null) {
            request.cancelRequests();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }
}
