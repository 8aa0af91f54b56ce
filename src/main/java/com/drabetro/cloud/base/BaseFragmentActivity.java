/*
 * Base activity that fixes the setup order for subclasses and adds shared helpers for closing
 * pages, cancelling API requests and runtime permissions. The order in onCreate matters: initData
 * runs before the layout is inflated, so it must not touch views, while initView and afterViewInit
 * run after setContentView. checkPerms asks missingPermissions for the missing subset. Only
 * results carrying this class's request code are turned into a denied list by deniedPermissions
 * and handed to the registered PermissionCallback. BaseFragment reuses both static helpers.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cytero.librarys.utils.AnimationUtil;
import com.drabetro.cloud.utils.ImageDisplayHelper;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类。onCreate 依次调用 initData、setContentView(getLayoutId())、initView、afterViewInit
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int PERMISSION_REQUEST_CODE = 0x101;
    protected Activity activity;
    protected ImageLoader imageLoader;
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initData, so subclasses can already use activity and imageLoader there.
        activity = this;
        imageLoader = ImageDisplayHelper.getImageLoader(this);
        initData(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        afterViewInit();
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void afterViewInit();

    @Override
    public void onClick(View v) {
    }

    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 关闭页面
     *
     * @param type 0 默认动画，1 向右滑出
     */
    public void finishActi(Activity activity, int type) {
        // The slide-out animation is set only for type 1 and only after finish(); any other type
        // keeps the default transition.
        activity.finish();
        if (type == 1) {
            AnimationUtil.setActivityAnimation(activity, 1);
        }
    }

    public void cancelApiRequest(OpenCmsClient apiRequest) {
        // A null client means no request was made, and it is ignored.
        if (apiRequest != null) {
            apiRequest.cancelRequests();
        }
    }

    /**
     * 权限申请结果：拒绝的权限列表，为空表示全部已授予
     */
    public interface PermissionCallback {
        void noPermission(List<String> deniedPermissions);
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * @return 已全部授予返回 true；否则发起申请，结果交给 PermissionCallback
     */
    public boolean checkPerms(String[] permissions) {
        List<String> missing = missingPermissions(this, permissions);
        if (missing.isEmpty()) {
            return true;
        }
        // The outcome arrives later in onRequestPermissionsResult; the false returned here only
        // means a request was started.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null || permissions.length == 0) {
            return;
        }
        permissionCallback.noPermission(deniedPermissions(permissions, grantResults));
    }

    static List<String> missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            // Each permission is checked against the given context; the result keeps the input
            // order and is empty when all are granted or the array is empty.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    static List<String> deniedPermissions(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant result counts as denied; for example,
            // permissions {A, B} with results {GRANTED} give [B].
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }
}
