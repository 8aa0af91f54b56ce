/*
 * Shared base for column pages that fetch from the CMS. request and emptyView are left for
 * subclasses to assign, and one emptyView serves both the failure text and the empty hint.
 * onDestroy cancels any pending request after the base teardown.
 */
package com.drabetro.cloud.fragments;

import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.wondertek.cj_yun.R;

/**
 * 向 CMS 取数据的栏目页的共同部分：失败时空视图显示原因，销毁时取消请求
 */
public abstract class BaseCmsFragment extends BaseFragment {
    protected TextView emptyView;
    protected OpenCmsClient request;

    /**
     * Requires emptyView to be assigned first, otherwise this throws a NullPointerException; the
     * same holds for showEmpty.
     */
    protected void showFailure(String msg) {
        emptyView.setText(msg);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * An answer with nothing to show gets the empty hint; otherwise the hint is hidden.
     */
    protected void showEmpty(boolean empty) {
        emptyView.setText(R.string.platform_list_empty);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    protected void cancelRequest() {
        // request is null when no client was assigned, so destroying the fragment before any fetch
        // does nothing here.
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
