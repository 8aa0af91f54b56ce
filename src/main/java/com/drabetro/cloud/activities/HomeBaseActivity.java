/*
 * Abstract home screen that builds a bottom tab bar from the splash menu, shows one fragment per
 * tab under a shared header, and sends back presses and header buttons to the current fragment or
 * its embedded web page. initData loads the splash menu and fragment manager, initView wires the
 * header views and tabs, and afterViewInit selects the first menu. Each later tab choice runs
 * through onMenuSelected, setSelectedMenu and switchTab, which reuse fragments tagged by menu id
 * and hide the previous one. The fields currentMenu, tabPosition and currentFragment are shared by
 * the header, back-key and logo-loading code. Subclasses supply the header-left target activity,
 * the "me" fragment and the news container.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.helper.AppState;
import com.drabetro.cloud.helper.StatusBarHelper;
import com.drabetro.cloud.statistics.PageTracker;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.WeatherEntity;
import com.drabetro.cloud.fragments.FindFragment;
import com.drabetro.cloud.fragments.FiveHomeNewsContainers;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.gservice.event.GServiceDataEvent;
import com.drabetro.cloud.gservice.event.GServiceStateEvent;
import com.drabetro.cloud.gservice.utils.FlagStore;
import com.drabetro.cloud.invite.HeaderMenuPopup;
import com.drabetro.cloud.views.CityPickerPopup;
import com.drabetro.cloud.views.TabItemGroup;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.ImageLoaderUtil;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 首页基类
 */
public abstract class HomeBaseActivity extends BaseFragmentActivity implements
        View.OnClickListener, BaseFragment.ChangeViewByLinkListener,
        TabItemGroup.OnItemChangeListener, ImageLoadingListener {
    /**
     * Time of the back press that last showed the exit toast; a second press within 1000 ms of it
     * finishes the activity.
     */
    private long lastBackPressTime = 0;
    protected SplashMenuEntity splashMenuEntity;
    protected RelativeLayout headerLayout;
    protected TextView titleView;
    protected TextView leftView;
    protected TextView rightView;
    protected TabItemGroup tabItemGroup;
    protected FragmentManager fragmentManager;
    protected ImageView logoView;
    /**
     * Slash-joined trail of tab names; it starts as the first menu name and grows on every tab
     * selection, and is passed to news fragments and the page tracker.
     */
    protected String pageSource;
    /**
     * Set by setSelectedMenu before switchTab runs, and read by refreshRightButton to decide
     * whether the right button shares.
     */
    protected MenuEntity selectedMenu;
    /**
     * Fragment now shown in hometab_content; switchTab hides it when another tab is chosen.
     */
    protected BaseFragment currentFragment;
    private LinearLayout headerLeftLayout;
    protected TextView backView;
    protected TextView homeView;
    protected HeaderMenuPopup popupHelper;
    /**
     * Drives the header and back logic; updateHeaderVisibility, getLinkFragment and
     * onLoadingComplete dereference it, so it must be set before they run.
     */
    protected MenuEntity currentMenu;
    /**
     * Once true, the first tab shows the logo in place of the title text.
     */
    public boolean logoLoaded;
    /**
     * Index of the selected tab; 0 is the home tab, whose title comes from TemplateManager and
     * which alone shows the logo and the header menu popup.
     */
    private int tabPosition;
    private CityPickerPopup cityPopup;
    /**
     * Menu whose FlagStore flag was last set to false; on the next switch its flag is set back to
     * true.
     */
    private MenuEntity currentTabMenu;
    protected boolean updateDialogShown = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        AppState.isHomeRunning = true;
        ActivityUtils.initActivity(this);
        ActivityUtils.startActivityFromNotification(this, getIntent());
        updateDialogShown = ActivityUtils.createUpdateDialog(this);
        splashMenuEntity = AppData.getInstance().getSplashMenuEntity(this);
        fragmentManager = this.getSupportFragmentManager();

        // Seeds the trail with the first menu name; with no menus pageSource stays null until a
        // tab is selected.
        if (splashMenuEntity != null && splashMenuEntity.getMenu() != null && splashMenuEntity.getMenu().size() > 0)
            pageSource = splashMenuEntity.getMenu().get(0).getName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The video player gets the key first and consumes it when it reports that it handled
            // it.
            if (IjkVideoPlayerManager.getInstance().onBackKeyPressed()) {
                return true;
            }

            // Order of fallbacks: the fragment's own back handling, then the web view history,
            // then double press to exit. Back is always consumed here.
            if (currentFragment != null && currentFragment.isNeedBack()) {
                currentFragment.goBack();
            } else {
                // getLinkFragment reads currentMenu's type, so the web history check runs only
                // when that type is non-null.
                if (currentMenu != null && currentFragment != null && currentMenu.getType() != null) {
                    LinkFragment linkFragment = getLinkFragment();
                    if (linkFragment != null && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
                        linkFragment.getWebView().goBack();
                        updateHeaderVisibility();
                        return true;
                    }
                }

                // Example: presses at 5000 and 5600 ms differ by 600, so the activity finishes;
                // presses at 5000 and 6200 show the toast again and restart the window at 6200.
                if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                    this.finish();
                } else {
                    ToastUtils.show(this, getString(R.string.exit_app_press) + getString(com.zt.player.R.string.app_name));
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听所有按钮点击事件
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.header_right:
                LinkFragment linkFragment = null;
                // refreshRightButton tags the button with LinkFragment's class name on link tabs,
                // so the current fragment is treated as a LinkFragment and shares; any other tag
                // opens the city picker.
                if (LinkFragment.class.getName().equals(v.getTag())) {
                    linkFragment = (LinkFragment) currentFragment;
                    linkFragment.share();
                } else {
                    // The city popup is built once and reused; onActivityResult later feeds city
                    // and weather results into this same instance.
                    if (cityPopup == null) {
                        cityPopup = new CityPickerPopup(this);
                        cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // After the city popup closes, the header menu popup comes back
                                // only if the home tab is still selected.
                                if (popupHelper.isOnHomeTab()) {
                                    popupHelper.show();
                                }
                            }
                        });
                    }
                    // Anchored to the right button; the header menu popup is hidden so the two do
                    // not overlap.
                    if (!cityPopup.isShowing()) {
                        cityPopup.show(rightView);
                        popupHelper.hide();
                    }
                }
                break;
            case R.id.header_left:
                // Opens the activity class given by the subclass, then applies transition
                // animation 1.
                startActivity(new Intent(HomeBaseActivity.this,
                        getBackActivityClass()));
                AnimationUtil.setActivityAnimation(this, 1);
                break;
            case R.id.header_left_back:
                LinkFragment linkFragment2 = getLinkFragment();
                // Steps the web history back once; the header refresh hides the back/home controls
                // once no history is left.
                if (linkFragment2 != null && linkFragment2.getWebView() != null && linkFragment2.getWebView().canGoBack()) {
                    linkFragment2.getWebView().goBack();
                    updateHeaderVisibility();
                }
                break;
            case R.id.header_left_home:
                LinkFragment linkFragment3 = getLinkFragment();
                if (linkFragment3 != null && linkFragment3.getWebView() != null) {
                    // Pops the whole web history until canGoBack is false, returning the page to
                    // its first entry.
                    while (linkFragment3.getWebView().canGoBack()) {
                        linkFragment3.getWebView().goBack();
                    }
                    updateHeaderVisibility();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        headerLayout = (RelativeLayout) findViewById(R.id.hometab_header);
        titleView = (TextView) findViewById(R.id.header_title);
        logoView = (ImageView) findViewById(R.id.header_logo);
        // 外部设置logo（显示全部）
        if (ActivityUtils.hasHeaderSetting(this)) {
            // INVISIBLE keeps the logo's space in the layout while hiding it.
            logoView.setVisibility(View.INVISIBLE);
        } else {
            logoView.setVisibility(View.VISIBLE);
        }

        leftView = (TextView) findViewById(R.id.header_left);
        BgTool.setTextBgIcon(this, leftView, R.string.txicon_three_24);
        leftView.setOnClickListener(this);
        rightView = (TextView) findViewById(R.id.header_right);
        BgTool.setTextBgIcon(this, rightView, R.string.txicon_three_server);
        rightView.setOnClickListener(this);

        headerLeftLayout = (LinearLayout) findViewById(R.id.header_left_layout);
        backView = (TextView) findViewById(R.id.header_left_back);
        BgTool.setTextBgIcon(this, backView, R.string.txicon_top_back_48);
        backView.setOnClickListener(this);
        homeView = (TextView) findViewById(R.id.header_left_home);
        homeView.setOnClickListener(this);

        // Tabs are built before the logo call, and item 0 is selected there.
        initTabs();
        // The result seeds logoLoaded; this activity is also the image listener, so
        // onLoadingComplete sets the flag when a later load finishes.
        logoLoaded = AppImageUtils.displayAppLogo(this, logoView, titleView, this);
    }

    @Override
    protected void afterViewInit() {
        StatusBarHelper.apply(this);
        this.popupHelper = new HeaderMenuPopup(this);
        // The first menu becomes current at tab 0. With no menus, a menu with id -2 is built so
        // switchTab opens the fragment from createMeFragment and hides the header.
        if (splashMenuEntity != null && splashMenuEntity.getMenu() != null && !splashMenuEntity.getMenu().isEmpty()) {
            this.currentMenu = splashMenuEntity.getMenu().get(0);
            tabPosition = 0;
            this.setSelectedMenu(currentMenu);
        } else {
            this.currentMenu = new MenuEntity(-2, getString(R.string.setting), "");
            tabPosition = 0;
            this.setSelectedMenu(currentMenu);
        }
    }

    /**
     * With more than four menus, the first three become tabs 0 to 2 followed by a find tab with id
     * -1; otherwise every menu gets a tab. A me tab with id -2 is always appended. Example: six
     * menus give menu0, menu1, menu2, find, me; three menus give menu0, menu1, menu2, me.
     */
    private void initTabs() {
        tabItemGroup = (TabItemGroup) findView(R.id.hometab_itemgroup);
        tabItemGroup = (TabItemGroup) findViewById(R.id.hometab_itemgroup);
        tabItemGroup.setOnItemChangeListener(this);
        if (splashMenuEntity != null) {
            List<MenuEntity> menuList = splashMenuEntity.getMenu();
            if (menuList != null) {
                if (menuList.size() > 4) {
                    int i = 0;
                    while (i < menuList.size() && i != 3) {
                        tabItemGroup.addItem(menuList.get(i), i);
                        i++;
                    }
                    tabItemGroup.addItem(
                            new MenuEntity(-1,
                                    getString(R.string.find), ""),
                            -1);
                } else {
                    for (int i = 0; i < menuList.size(); i++)
                        tabItemGroup.addItem(menuList.get(i), i);
                }
            }
        }
        tabItemGroup.addItem(
                new MenuEntity(-2, getString(R.string.me), ""),
                -2);
        tabItemGroup.selectItem(0);
    }

    private void setSelectedMenu(MenuEntity entity) {
        // selectedMenu must be assigned before switchTab, because refreshRightButton reads it.
        selectedMenu = entity;
        this.switchTab(selectedMenu);
    }

    /**
     * 切换tab视图
     */
    private void switchTab(MenuEntity menuEntity) {
        // FlagStore keys are menu names: the outgoing tab's flag is set to true and the incoming
        // tab's flag to false.
        if (currentTabMenu != null) {
            FlagStore.getInstance().setFlag(currentTabMenu.getName(), true);
        }
        currentTabMenu = menuEntity;
        FlagStore.getInstance().setFlag(currentTabMenu.getName(), false);

        // The outgoing fragment is told about the tab pause before the new fragment is shown.
        if (currentFragment != null) {
            currentFragment.onTabPauseFragment();
        }
        int id = menuEntity.getMenuid();
        if (tabPosition == 0) {
            titleView.setText(TemplateManager.getTitle(this));
        } else {
            titleView.setText(menuEntity.getName());
        }

        // Menu id -2 hides both logo and title.
        if (id == -2) {
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            // The logo replaces the title only on the home tab after it has loaded; for menu id 1
            // with a header setting it stays INVISIBLE instead.
            if (logoLoaded && tabPosition == 0) {
                if (id == 1 && ActivityUtils.hasHeaderSetting(this)) {
                    logoView.setVisibility(View.INVISIBLE);
                } else {
                    logoView.setVisibility(View.VISIBLE);
                }
                titleView.setVisibility(View.GONE);
            } else {
                logoView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }
        }
        // Recomputes the right button's tag and icon from selectedMenu.
        refreshRightButton(tabPosition);
        refreshRightButton(tabPosition, menuEntity);
        // Fragments are added and found by the menu id as a string, such as "1" or "-2", so each
        // id maps to one fragment reused across switches, and menus sharing an id share a
        // fragment.
        BaseFragment fragment = (BaseFragment) fragmentManager
                .findFragmentByTag(id + "");
        if (fragment == null) {
            // Id -1 is the find tab that initTabs adds when there are more than four menus.
            if (id == -1) {// 找找
                Bundle bundle = new Bundle();
                bundle.putString("pageSource", menuEntity.getName());
                fragment = new FindFragment();
            } else if (id == -2) {// 我的
                fragment = createMeFragment();
            } else if (id == 1) {// 新闻
                Bundle bundle = new Bundle();
                bundle.putInt("position", tabPosition);// 页面在首页的位置
                bundle.putString("pageChangeSource", pageSource);
                fragment = new FiveHomeNewsContainers();
                fragment.setArguments(bundle);
                fragment.bindData(menuEntity);
                // A non-home tab with child menus draws its second navigation at the top and gets
                // the header height; every other case gets false and -1.
                if (tabPosition != 0 && menuEntity.isHaschild()) {
                    fragment.secondNavIsTop = true;
                    fragment.topTitleHeight = headerLayout.getLayoutParams().height;
                } else {
                    fragment.secondNavIsTop = false;
                    fragment.topTitleHeight = -1;
                }
                // Posts the menu name and entity on the event bus each time a new id-1 fragment is
                // created.
                EventBus.getDefault().post(new GServiceDataEvent(menuEntity.getName(), menuEntity));
            } else {
                // A "link" type builds a web fragment from the menu URL; any other type uses the
                // subclass's news container.
                if (menuEntity.getType() != null && menuEntity.getType().equals("link")) {// H5
                    fragment = new LinkFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", menuEntity.getUrl());
                    bundle.putString("pageSource", menuEntity.getName());
                    fragment.setArguments(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", tabPosition);
                    bundle.putString("pageChangeSource", pageSource);
                    fragment = createNewsFragment();
                    fragment.setArguments(bundle);
                    fragment.bindData(menuEntity);
                    if (tabPosition != 0 && menuEntity.isHaschild()) {
                        fragment.secondNavIsTop = true;
                        fragment.topTitleHeight = headerLayout.getLayoutParams().height;
                    } else {
                        fragment.secondNavIsTop = false;
                        fragment.topTitleHeight = -1;
                    }
                }
                // Link and news fragments call back into changeView, which refreshes the header;
                // find and me fragments get no such listener.
                fragment.setChangeViewByLink(this);
            }
        }
        FragmentTransaction fragementTransaction = fragmentManager
                .beginTransaction();
        // The fragment is added only on first use; later switches just hide and show it, so its
        // view state is kept.
        if (!fragment.isAdded()) {
            fragementTransaction.add(R.id.hometab_content, fragment, id + "");
        }
        // Only names containing "VR" or "vr" set the first flag; the second flag is true only for
        // menu id 1.
        if (menuEntity.getName().contains("VR") || menuEntity.getName().contains("vr")) {
            EventBus.getDefault().post(new GServiceStateEvent(true, id == 1));
        } else {
            EventBus.getDefault().post(new GServiceStateEvent(false, id == 1));
        }
        if (currentFragment == null) {
            fragementTransaction.show(fragment);
        } else {
            fragementTransaction.hide(currentFragment).show(fragment);
        }
        fragment.onTabResumeFragment();
        // Committed allowing state loss, so a switch after the state has been saved is not
        // rejected, though it may not survive a restore.
        fragementTransaction.commitAllowingStateLoss();
        // currentFragment is updated before reloadData and updateHeaderVisibility, because both
        // act on the new fragment.
        currentFragment = fragment;
        currentFragment.reloadData();
        updateHeaderVisibility();

        // The header is hidden when the fragment draws its own navigation at the top; the app-id
        // checks below can hide it further.
        if (currentFragment.secondNavIsTop) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // these tabs hide the header
        if (menuEntity.getAppid() == 10015) {
            headerLayout.setVisibility(View.GONE);
        }
        if (menuEntity.getAppid() == 10002) {
            headerLayout.setVisibility(View.GONE);
        }
        if (menuEntity.getAppid() == 10018) {
            headerLayout.setVisibility(View.GONE);
        }
        if (menuEntity.getAppid() == 210) {
            headerLayout.setVisibility(View.GONE);
        }
        // The me tab never shows the shared header.
        if (menuEntity.getMenuid() == -2) {
            headerLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onMenuSelected(LinearLayout group, final int index,
                             MenuEntity menuEntity) {
        // currentMenu and tabPosition are set before setSelectedMenu, because switchTab and the
        // header logic read both.
        currentMenu = menuEntity;
        tabPosition = index;
        if (index == 0) {
            // Only tab index 0 counts as the home tab for the header menu popup.
            this.popupHelper.setOnHomeTab(true);
        } else {
            this.popupHelper.setOnHomeTab(false);
        }
        if (this.popupHelper.isOnHomeTab()) {
            this.popupHelper.show();
        } else
            this.popupHelper.hide();

        setSelectedMenu(menuEntity);
        // Example: a trail of "Home" becomes "Home/Video" after selecting Video, then
        // "Home/Video/Me" after Me; reselecting a tab appends its name again.
        pageSource = StringUtils.isEmpty(pageSource) ? menuEntity.getName() : pageSource + "/" + menuEntity.getName();
        PageTracker.getInstance().onPageChange(this, pageSource, menuEntity.getName());
    }

    @Override
    public void changeView() {
        // Called by link and news fragments so the back/home controls follow their web navigation.
        updateHeaderVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment != null) {
            // Lifecycle calls are forwarded only to the visible tab's fragment; hidden tabs get
            // the tab pause and resume calls from switchTab instead.
            currentFragment.onFragmentResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentFragment != null) {
            currentFragment.onFragmentPause();
        }
        // Pauses video only when it is actually playing.
        if (IjkVideoPlayerManager.getInstance().isPlaying())
            IjkVideoPlayerManager.getInstance().onPause();
    }

    protected void refreshRightButton(int index) {
        // Clearing the tag makes onClick open the city picker; link menus instead get the
        // LinkFragment tag, the share icon and a visible button. Other menus keep the icon set in
        // initView.
        rightView.setTag("");
        if (selectedMenu.getType() != null
                && selectedMenu.getType().equals("link")) {
            rightView.setTag(LinkFragment.class.getName());
            setShareIcon();
            rightView.setVisibility(View.VISIBLE);
        }
    }

    protected void refreshRightButton(int index, MenuEntity menuEntity) {
        rightView.setTag("");
        if (selectedMenu.getType() != null
                && selectedMenu.getType().equals("link")) {
            rightView.setTag(LinkFragment.class.getName());
            setShareIcon();
            rightView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Protected so subclasses can use a different share icon.
     */
    protected void setShareIcon() {
        BgTool.setTextBgIcon(this, rightView, R.string.txicon_share_44);
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {

    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

    }

    @Override
    public void onLoadingComplete(final String imageUri, View arg1, final Bitmap loadedImage) {
        // Runs when an asynchronous logo load finishes and repeats switchTab's logo and title
        // rules for the tab shown at that moment.
        logoLoaded = true;
        logoView.setImageBitmap(loadedImage);
        if (currentMenu.getMenuid() == -2) {
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            if (tabPosition == 0) {
                if (ActivityUtils.hasHeaderSetting(this)) {
                    logoView.setVisibility(View.INVISIBLE);
                } else {
                    logoView.setVisibility(View.VISIBLE);
                }
                titleView.setVisibility(View.GONE);
            } else {
                logoView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }
        }
        // Writing the file and the preference runs on a background thread. The file is named
        // "color_full_logo" for template 5 or above, otherwise "logo"; an IOException is only
        // printed.
        new Thread() {
            public void run() {
                try {
                    ImageLoaderUtil.saveBitmapToFile(HomeBaseActivity.this, loadedImage,
                            TemplateManager.getTemplates(HomeBaseActivity.this) >= 5 ? "color_full_logo" : "logo");
                    XmlUtils.getInstance(HomeBaseActivity.this).saveKey("appicon_http_path", imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }

    /**
     * 更新部头显示
     */
    protected void updateHeaderVisibility() {
        // Example: tab 2 on a link page with history hides the menu icon and shows the back/home
        // controls. The home tab and the find and me tabs always hide those controls and return
        // early. Any other tab with no history hides both.
        if (currentMenu.getMenuid() != -1 && currentMenu.getMenuid() != -2 && tabPosition != 0) {
            LinkFragment linkFragment = getLinkFragment();
            if (linkFragment != null && linkFragment.getWebView() != null
                    && linkFragment.getWebView().canGoBack()) {
                leftView.setVisibility(View.GONE);
                headerLeftLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            headerLeftLayout.setVisibility(View.GONE);
            return;
        }
        leftView.setVisibility(View.GONE);
        if (tabPosition == 0) {
            leftView.setVisibility(View.VISIBLE);
        }
        headerLeftLayout.setVisibility(View.GONE);
    }

    protected LinkFragment getLinkFragment() {
        // Link menus use the current fragment itself; other menus ask the subclass's news
        // container for its current link fragment, which may be null. currentMenu and its type
        // must be non-null.
        return currentMenu.getType().equals("link") ? (LinkFragment) currentFragment : getNewsContainers().getCurrentLinkFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked RESULT_OK are used; codes 502 and 600 deliver a city and a weather
        // entity, and both update the city popup created by onClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 502:
                    CityEntity.CityGroup.City city = (CityEntity.CityGroup.City) data.getSerializableExtra("City");
                    if (city != null)
                        cityPopup.setCity(city);
                    break;
                case 600:
                    WeatherEntity weatherEntity = (WeatherEntity) data.getSerializableExtra("WeatherEntity");
                    String cityName = data.getStringExtra("cityName");
                    if (weatherEntity != null)
                        cityPopup.setWeather(weatherEntity, cityName);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the running flag set in initData, then releases the popup and the player and
        // posts two audio events before recording the exit.
        AppState.isHomeRunning = false;
        if (currentFragment != null)
            currentFragment.reloadWebView();
        this.popupHelper.destroy();
        IjkVideoPlayerManager.getInstance().destory();
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, 102));
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, 101));
        PageTracker.getInstance().onExit(this, true);
    }

    /**
     * Target of the header-left button.
     */
    protected abstract Class getBackActivityClass();

    /**
     * Fragment for the me tab, id -2.
     */
    protected abstract BaseFragment createMeFragment();

    /**
     * Container for non-link menus other than ids -1, -2 and 1.
     */
    protected abstract NewsContainers createNewsFragment();

    /**
     * Used by getLinkFragment to find the web page inside a news tab.
     */
    protected abstract NewsContainers getNewsContainers();

    public boolean isMenuPopupShowing() {
        // popupHelper is null until afterViewInit runs, so these helpers check it first.
        return this.popupHelper != null && this.popupHelper.isShowing();
    }

    public void setMenuPopupEnabled(boolean enabled) {
        if (this.popupHelper != null) {
            this.popupHelper.setEnabled(enabled);
        }
    }

    public void toggleMenuPopup() {
        if (this.popupHelper == null) return;

        // Does not flip the current state: it shows the popup on the home tab and hides it on any
        // other tab.
        if (this.popupHelper.isOnHomeTab()) {
            this.popupHelper.show();
        } else {
            this.popupHelper.hide();
        }
    }

}
