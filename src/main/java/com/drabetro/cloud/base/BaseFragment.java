/*
 * Base for the home screen's column fragments, built on LazyFragment. onAttach stores the host
 * activity and the image loader before onCreate runs initData, so subclasses can use both there.
 * Hosts drive the empty hooks for tab switches, host resume and pause, reloads and back handling,
 * and they register listeners for link-view and page-change events. Permission checks reuse the
 * static helpers of BaseFragmentActivity. They request through the fragment with their own request
 * code, so the results come back to this fragment's onRequestPermissionsResult.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cytero.librarys.utils.ToastUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.utils.ImageDisplayHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页各栏目 Fragment 的基类。initData 在 onCreate 中调用，视图的 initView/afterViewInit 由 LazyFragment 在可见时调用
 */
public abstract class BaseFragment extends LazyFragment {
    /**
     * Differs from the activity's request code, so only requests started by this fragment's
     * checkPerms reach its callback.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x102;
    protected Activity currentActivity;
    protected ImageLoader imageLoader;
    /**
     * 二级导航是否在顶部，及其上方标题栏的高度(-1 为没有)
     */
    public boolean secondNavIsTop;
    public int topTitleHeight = -1;
    protected ChangeViewByLinkListener changeViewByLink;
    protected OnPageChangedListener lister;
    private PermissionCallback permissionCallback;

    /**
     * 外链页面的浏览状态改变(如能否后退)，宿主据此更新标题栏
     */
    public interface ChangeViewByLinkListener {
        void changeView();
    }

    /**
     * 子页切换：当前位置与子页数
     */
    public interface OnPageChangedListener {
        void onPageChanged(int position, int count);
    }

    /**
     * 权限申请结果：拒绝的权限列表，为空表示全部已授予
     */
    public interface PermissionCallback {
        void noPermission(List<String> deniedPermissions);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; toasts and checkPerms use
        // currentActivity from here on.
        currentActivity = (Activity) context;
        imageLoader = ImageDisplayHelper.getImageLoader(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so currentActivity and imageLoader are already set when initData
        // reads them.
        initData(savedInstanceState);
    }

    public void bindData(MenuEntity menuEntity) {
    }

    public void setChangeViewByLink(ChangeViewByLinkListener changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    /**
     * 底部栏切到本页/离开本页
     */
    public void onTabResumeFragment() {
    }

    public void onTabPauseFragment() {
    }

    /**
     * 宿主 Activity 的 onResume/onPause
     */
    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public void reloadData() {
    }

    public void reloadWebView() {
    }

    /**
     * 返回键是否由本页处理(如网页后退)
     */
    public boolean isNeedBack() {
        return false;
    }

    public void goBack() {
    }

    protected <T extends android.view.View> T findView(android.view.View rootView, int id) {
        // Unchecked cast: the caller's target type decides T, so an id whose view has another type
        // throws ClassCastException where the result is assigned.
        return (T) rootView.findViewById(id);
    }

    protected void showToast(String msg) {
        ToastUtils.show(currentActivity, msg);
    }

    protected void showToast(int resId) {
        ToastUtils.show(currentActivity, resId);
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * @return 已全部授予返回 true；否则发起申请，结果交给 PermissionCallback
     */
    public boolean checkPerms(String[] permissions) {
        // Only permissions not yet granted are requested; for example, with {CAMERA, RECORD_AUDIO}
        // and camera already granted, only RECORD_AUDIO is asked for and false is returned.
        List<String> missing = BaseFragmentActivity.missingPermissions(currentActivity, permissions);
        if (missing.isEmpty()) {
            return true;
        }
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Skips results with other request codes, results when no callback is set, and interrupted
        // requests, which arrive with an empty permissions array, so the callback never receives
        // an empty list for a request that never finished.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null || permissions.length == 0) {
            return;
        }
        permissionCallback.noPermission(BaseFragmentActivity.deniedPermissions(permissions, grantResults));
    }
}
