/*
 * Shows one content fragment for a menu entry passed as the serialized "MenuEntity" extra. A
 * "link" menu gets a web LinkFragment built from its url and page source; any other type gets a
 * news container picked by the template number. The title bar is hidden for menus that
 * isSpecialMenu matches. The back key and the title back button go to the video player first, then
 * the fragment, then web history, and only then close the screen. For the menu named like the
 * service string, location and phone-state permissions are checked first, and
 * PermissionTipCallback either attaches the fragment or shows explanation dialogs and finishes.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytero.librarys.utils.DialogUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.CardNewsContainers;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FindNewsContainersActivity extends BaseFragmentActivity implements LinkFragment.ChangeViewByLinkListener {

    /**
     * The single content fragment: built once in afterViewInit (the null check prevents
     * rebuilding) and then used by the lifecycle forwarding, back handling, the title buttons and
     * the permission callback.
     */
    BaseFragment fragment;
    private TitleView titleView;
    private MenuEntity menuEntity;
    /**
     * When false, back restores portrait and the title bar instead of leaving; afterViewInit sets
     * it true whenever a menu entry is present.
     */
    private boolean fullScreen = false;
    /**
     * Hidden at first; changeView shows it while the web page has history, and tapping it closes
     * the screen whatever that history holds.
     */
    private TextView closeText;
    /**
     * Visible only for link menus; a tap is forwarded to the LinkFragment.
     */
    private TextView rightText;

    @Override
    protected void initData(Bundle bundle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        menuEntity = (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_find_newscontainers;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        findView(R.id.title_left).setOnClickListener(this);
        closeText = (TextView) findView(R.id.close_text);
        closeText.setVisibility(View.GONE);
        closeText.setOnClickListener(this);
        titleView.setupTitleBar();
        rightText = (TextView) findView(R.id.title_right);
        rightText.setOnClickListener(this);
        // The callback is registered here so it is in place before afterViewInit can call
        // checkPerms.
        setPermissionCallback(permissionCallback);
    }

    @Override
    protected void afterViewInit() {
        if (menuEntity != null) {
            titleView.setTitle(menuEntity.getName());
            if (fragment == null) {
                if ("link".equals(menuEntity.getType())) {
                    rightText.setVisibility(View.VISIBLE);
                    fullScreen = true;
                    fragment = new LinkFragment();
                    fragment.setChangeViewByLink(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", menuEntity.getUrl());
                    // The page source gets the menu name appended, so page source "home" and name
                    // "Weather" give "home/Weather".
                    bundle.putString("pageSource", menuEntity.getPageSource() + "/" + menuEntity.getName());
                    fragment.setArguments(bundle);
                    if (getResources().getString((R.string.service)).equals(menuEntity.getName())) {
                        // If the permissions are missing, this returns before the fragment
                        // transaction; the callback attaches the fragment later once noPermission
                        // gets an empty denied list.
                        if (!checkPerms(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}))
                            return;
                    }
                } else {
                    rightText.setVisibility(View.INVISIBLE);
                    fullScreen = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("pageSource", menuEntity.getPageSource());
                    // Non-link containers get the unsuffixed page source, and bindData hands them
                    // the whole menu entry.
                    fragment = createContentFragment();
                    if (fragment instanceof CardNewsContainers) {
                        ((CardNewsContainers) fragment).isHomePage = false;
                    }
                    fragment.bindData(menuEntity);
                    fragment.setArguments(bundle);
                }
                fragment.setChangeViewByLink(this);

            }
            // Checked on every call, even when the fragment already exists, so the title bar is
            // hidden again each time.
            if (isSpecialMenu()) {
                titleView.setVisibility(View.GONE);
                fullScreen = true;
            }
            // replace swaps whatever the container holds, so running this again does not stack
            // fragments.
            getSupportFragmentManager().beginTransaction().replace(R.id.find_newscontainers_layout, fragment).commit();

        } else {
            // Without a menu entry no fragment is attached and the title is blank.
            titleView.setTitle("");
        }

    }

    /**
     * 判断是否是需要隐藏标题栏的菜单
     */
    private boolean isSpecialMenu() {
        // True for the listed app ids, for type "stream", or for type "individual2" with a listed
        // menu id. The type must be non-null unless an app id check matched earlier, because the
        // "individual2" checks call equals on it.
        int appId = menuEntity.getAppid();
        int menuid = menuEntity.getMenuid();
        String type = menuEntity.getType();
        return ((appId == 10015)
                || (appId == 10002)
                || (appId == 10018)
                || (appId == 10099)
                || (appId == 210)
                || (appId == 209)
                || (appId == 213)
                || ("stream".equals(type))
                || (type.equals("individual2") && (menuid == 40))
                || (type.equals("individual2") && (menuid == 41))
                || (type.equals("individual2") && (menuid == 42))
                || (type.equals("individual2") && (menuid == 43))
                || (type.equals("individual2") && (menuid == 44))
                || (type.equals("individual2") && (menuid == 36))
                || (type.equals("individual2") && (menuid == 37))
                || (type.equals("individual2") && (menuid == 38))
                || (type.equals("individual2") && (menuid == 39))
                || (type.equals("individual2") && (menuid == 40))
                || (type.equals("individual2") && (menuid == 47))
                || (type.equals("individual2") && (menuid == 48))
                || (type.equals("individual2") && (menuid == 49))
                || (type.equals("individual2") && (menuid == 50))
                || (type.equals("individual2") && (menuid == 51))
                || (type.equals("individual2") && (menuid == 43))
                || (type.equals("individual2") && (menuid == 44))
                || (type.equals("individual2") && (menuid == 45))
                || (type.equals("individual2") && (menuid == 56))
                || (type.equals("individual2") && (menuid == 57))
                || (type.equals("individual2") && (menuid == 55))
                || (type.equals("individual2") && (menuid == 56))
                || (type.equals("individual2") && (menuid == 57))
                || (type.equals("individual2") && (menuid == 58))
                || (type.equals("individual2") && (menuid == 59))
                || (type.equals("individual2") && (menuid == 91))
                || (type.equals("individual2") && (menuid == 92))
                || (type.equals("individual2") && (menuid == 93))
                || (type.equals("individual2") && (menuid == 94))
                || (type.equals("individual2") && (menuid == 95))
                || (type.equals("individual2") && (menuid == 28))
                || (type.equals("individual2") && (menuid == 30))
                || (type.equals("individual2") && (menuid == 29))
                || (type.equals("individual2") && (menuid == 31))
                || (type.equals("individual2") && (menuid == 32))
                || (type.equals("individual2") && (menuid == 22))
                || (type.equals("individual2") && (menuid == 24))
                || (type.equals("individual2") && (menuid == 23))
                || (type.equals("individual2") && (menuid == 25))
                || (type.equals("individual2") && (menuid == 27))
                || (type.equals("individual2") && (menuid == 58))
                || (type.equals("individual2") && (menuid == 60))
                || (type.equals("individual2") && (menuid == 59))
                || (type.equals("individual2") && (menuid == 61))
                || (type.equals("individual2") && (menuid == 62))
                || (type.equals("individual2") && (menuid == 34))
                || (type.equals("individual2") && (menuid == 36))
                || (type.equals("individual2") && (menuid == 35))
                || (type.equals("individual2") && (menuid == 37))
                || (type.equals("individual2") && (menuid == 38))
                || (type.equals("individual2") && (menuid == 111))
                || (type.equals("individual2") && (menuid == 113))
                || (type.equals("individual2") && (menuid == 112))
                || (type.equals("individual2") && (menuid == 114))
                || (type.equals("individual2") && (menuid == 115))
                || (type.equals("individual2") && (menuid == 26))
                || (type.equals("individual2") && (menuid == 28))
                || (type.equals("individual2") && (menuid == 27))
                || (type.equals("individual2") && (menuid == 29))
                || (type.equals("individual2") && (menuid == 30))
                || (type.equals("individual2") && (menuid == 17))
                || (type.equals("individual2") && (menuid == 18))
                || (type.equals("individual2") && (menuid == 19))
                || (type.equals("individual2") && (menuid == 20))
                || (type.equals("individual2") && (menuid == 21))
                || (type.equals("individual2") && (menuid == 31))
                || (type.equals("individual2") && (menuid == 32))
                || (type.equals("individual2") && (menuid == 33))
                || (type.equals("individual2") && (menuid == 34))
                || (type.equals("individual2") && (menuid == 35)));
    }

    /**
     * The hosted fragment gets explicit pause and resume hooks that follow the activity's own
     * lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (fragment != null) {
            fragment.onFragmentPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragment != null) {
            fragment.onFragmentResume();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                goBackOrFinish();
                break;
            case R.id.close_text:
                finishActi(this, 1);
                break;
            case R.id.title_right:
                if (fragment != null) {
                    // The cast assumes a LinkFragment, which holds because the right text is
                    // visible only for link menus.
                    LinkFragment fragment = (LinkFragment) this.fragment;
                    fragment.onTitleRightClick();
                }
                break;

        }
    }

    /**
     * Back goes first to the video player, which can consume it, then to the fragment's own back
     * stack. After that it goes to web history or finishing when fullScreen is set; otherwise it
     * restores portrait and the title. The back key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (IjkVideoPlayerManager.getInstance().onBackKeyPressed()) {
                return true;
            }
            if (fragment != null && fragment.isNeedBack()) {
                fragment.goBack();
            } else {
                if (fullScreen) {
                    goBackOrFinish();
                    return true;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    titleView.setVisibility(View.VISIBLE);
                    fullScreen = true;
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回上一页或者关闭
     */
    private void goBackOrFinish() {
        // With no menu or no fragment there is nothing to go back through, so the screen closes.
        if (menuEntity == null || fragment == null) {
            finishActi(this, 1);
            return;
        }
        LinkFragment linkFragment = getCurrentLinkFragment();
        // The web view goes back one page at a time; the screen closes only when no page is left
        // or there is no link fragment.
        if (linkFragment == null || !linkFragment.getWebView().canGoBack()) {
            finishActi(this, 1);
        } else {
            linkFragment.getWebView().goBack();
        }
    }

    @Override
    public void changeView() {
        LinkFragment linkFragment = getCurrentLinkFragment();
        if (linkFragment == null || !linkFragment.getWebView().canGoBack()) {
            closeText.setVisibility(View.GONE);
        } else {
            closeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created when the activity is constructed, so it exists before initView registers it.
     */
    BaseFragmentActivity.PermissionCallback permissionCallback = new PermissionTipCallback(this);

    /**
     * 获取当前LinkFragment实例
     */
    private LinkFragment getCurrentLinkFragment() {
        // For a "link" menu the fragment itself is returned; otherwise the container's current
        // link fragment is returned, taken from CardNewsContainers for template 4 and from
        // NewsContainers for any other template. The result may be null, and both callers check
        // for that.
        return menuEntity.getType().equals("link") ? (LinkFragment) fragment :
                TemplateManager.getTemplates(this) == 4
                        ? ((CardNewsContainers) fragment).getCurrentLinkFragment() : ((NewsContainers) fragment).getCurrentLinkFragment();
    }

    private BaseFragment createContentFragment() {
        // Template 4 uses CardNewsContainers, template 5 FiveNewsContainers, and any other value
        // NewsContainers.
        int index = TemplateManager.getTemplates(this);
        BaseFragment fragment;
        if (index == 4) {
            fragment = new CardNewsContainers();
        } else if (index == 5) {
            fragment = new FiveNewsContainers();
        } else {
            fragment = new NewsContainers();
        }
        return fragment;
    }

    static class PermissionTipCallback implements BaseFragmentActivity.PermissionCallback {
        /**
         * Counts positive clicks across all explanation dialogs of this callback;
         * TipConfirmListener increments it.
         */
        int confirmedCount;
        final FindNewsContainersActivity activity;

        PermissionTipCallback(FindNewsContainersActivity activity) {
            this.activity = activity;
            this.confirmedCount = 0;
        }

        @Override
        public void noPermission(List<String> deniedPermissions) {
            // An empty denied list means everything was granted, so the fragment that
            // afterViewInit skipped is attached now.
            if(deniedPermissions.size() == 0) {
                this.activity.fragment.setChangeViewByLink(this.activity);
                this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.find_newscontainers_layout, this.activity.fragment).commit();
            } else {
                List needTip = new ArrayList();
                Iterator iterator = deniedPermissions.iterator();

                while(iterator.hasNext()) {
                    String permission = (String)iterator.next();
                    // Collects the denied permissions for which the platform says no rationale
                    // should be shown, which includes those denied with "don't ask again".
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission)) {
                        needTip.add(permission);
                    }
                }

                // If every denied permission can still be asked for again, the screen just
                // finishes without a dialog.
                if(needTip.size() == 0) {
                    this.activity.finish();
                } else {
                    // One dialog per collected permission: phone state gets the device message and
                    // any other gets the location message. All of them share the same callback and
                    // list.
                    for(int i = 0; i < needTip.size(); ++i) {
                        int tip;
                        if(((String)needTip.get(i)).equals("android.permission.READ_PHONE_STATE")) {
                            tip = R.string.device_perm_dialog_msg;
                        } else {
                            tip = R.string.location_perm_dialog_msg;
                        }

                        ActivityUtils.showPermDialog(this.activity, tip, new TipConfirmListener(this, needTip));
                    }
                }
            }

        }
    }

    /**
     * Each confirmation raises the shared count, and the screen finishes once it equals the number
     * of dialogs. With two dialogs, the first OK makes 1 and the second makes 2, which equals the
     * size, so the screen finishes. A negative click does nothing here.
     */
    static class TipConfirmListener implements DialogUtils.OnAlertDialogListener {
        final PermissionTipCallback callback;
        final List needTip;

        TipConfirmListener(PermissionTipCallback callback, List needTip) {
            this.callback = callback;
            this.needTip = needTip;
        }

        @Override
        public void onNegativeClick(Dialog dialog, View view) {
        }

        @Override
        public void onPositiveClick(Dialog dialog, View view) {
            dialog.dismiss();
            // The count is kept on the callback, not on this listener, so clicks from separate
            // dialogs add up together.
            this.callback.confirmedCount++;
            if(this.callback.confirmedCount == this.needTip.size()) {
                this.callback.activity.finish();
            }

        }
    }
}
