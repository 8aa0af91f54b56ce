package com.drabetro.cloud.fragments;

import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.ctmediacloud.OpenCmsClient;

/**
 * 向 CMS 取数据的栏目页的共同部分：失败时空视图显示原因，销毁时取消请求
 */
public abstract class BaseCmsFragment extends BaseFragment {
    protected TextView emptyView;
    protected OpenCmsClient request;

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
