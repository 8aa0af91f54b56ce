package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.helper.RateDialogHelper;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.ImportantNewsEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.fragments.FiveHomeNewsContainers;
import com.drabetro.cloud.fragments.FiveMyFragment;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.gservice.GServiceActivity;
import com.drabetro.cloud.gservice.event.GServiceDataEvent;
import com.drabetro.cloud.gservice.event.GServiceStateEvent;
import com.drabetro.cloud.gservice.utils.FlagStore;
import com.drabetro.cloud.gservice.utils.GServicePanoramaLoader;
import com.drabetro.cloud.message.SystemNotifyEntity;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.TopSearchViewFive;
import com.drabetro.cloud.widget.DragFloatActionButton;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.nortato.base.utils.ImageUtils;
import com.drabetro.ctmediacloud.util.StatusBarUtils;
import com.cytero.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import crossoverone.statuslib.StatusUtil;

import de.greenrobot.event.EventBus;

public class HomeAppFiveActivity extends HomeBaseActivity
{
    private LinearLayout headerLayout2;
    private TextView headerTitle;
    private View topView;
    private TopSearchViewFive searchView;
    private TextView moreTextView;

    private ImageView menuBgImage;
    private VrPanoramaView panoramaView;
    private DragFloatActionButton gServiceButton;
    private boolean isMain = true;
    private boolean hasGService = false;
    private String pageSource2;
    private MenuEntity menuEntity;

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        super.initView();
        EventBus.getDefault().register(this);
        searchView = (TopSearchViewFive) findView(R.id.search_view_five);
        moreTextView = (TextView) findView(R.id.tv_more);
        leftView.setVisibility(View.GONE);
        moreTextView.setText(getResources().getString(R.string.more_attention));
        rightView.setVisibility(View.GONE);
        moreTextView.setVisibility(View.GONE);
        moreTextView.setOnClickListener(this);

        menuBgImage = (ImageView) findView(R.id.iv_menu_bg);

        gServiceButton = (DragFloatActionButton) findViewById(R.id.float_btn_g_service);
        gServiceButton.setMargin(getResources().getDimensionPixelOffset(R.dimen.DIMEN_10DP));
        gServiceButton.setRecordLocation(true);
        gServiceButton.setOnClickListener(this);

        headerTitle = (TextView) findView(R.id.header_title);
        topView = findViewById(R.id.view_top);

        topView.getBackground().mutate().setAlpha(50);
        headerTitle.getPaint().setFakeBoldText(true);
        backView.setTextColor(getResources().getColor(R.color.color_000000));

        panoramaView = (VrPanoramaView) findViewById(R.id.vr_panorama_view);
        panoramaView.setVisibility(View.INVISIBLE);
        initStatusBar();

        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed( () -> initGServicePanorama(),1000);
    }

    private void initGServicePanorama()
    {
        GServicePanoramaLoader.loadPanorama(panoramaView, FlagStore.getInstance().getPanoramaData(), new GServicePanoramaLoader.LoadListener()
        {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    @Override
    protected void refreshRightButton(int position, MenuEntity entity)
    {
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        moreTextView.setVisibility(View.GONE);

        Log.d("HomeAppFiveActivity", "setHeaderLayoutByPosition: " + position);

        if (position == 0)
        {
            headerLayout2.setGravity(Gravity.LEFT);
            searchView.setVisibility(View.VISIBLE);
        }
        else
        {
            headerLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
            searchView.setVisibility(View.GONE);
            if (entity != null && entity.getAppid() == 308)
            {
                moreTextView.setVisibility(View.VISIBLE);
            }
        }
        super.refreshRightButton(position);

    }

    @Override
    protected void setShareIcon()
    {
        BgTool.setTextColorAndIcon(this, rightView, R.string.text_icon_five_share, Color.BLACK);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.float_btn_g_service:
                Intent intent = new Intent(this, GServiceActivity.class);
                intent.putExtra("pageSource", pageSource2);
                intent.putExtra("entity", menuEntity);
                startActivity(intent);
                overridePendingTransition(R.anim.aty_left_in, R.anim.aty_left_out);
                break;
            case R.id.tv_more:

                startActivity(new Intent(activity, PlatformMoreActivity.class));
                AnimationUtil.setActivityAnimation(activity, 0);
                break;
        }
        super.onClick(v);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.aty_home_five;
    }

    @Override
    protected NewsContainers createNewsFragment()
    {
        return new FiveNewsContainers();
    }

    @Override
    protected NewsContainers getNewsContainers()
    {
        if (currentFragment instanceof FiveHomeNewsContainers)
        {
            return (FiveHomeNewsContainers) currentFragment;
        }
        return (FiveNewsContainers) currentFragment;
    }

    @Override
    protected Class getBackActivityClass()
    {
        return FiveImportNewsActivity.class;
    }

    @Override
    protected BaseFragment createMeFragment()
    {
        return new FiveMyFragment();
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar()
    {
        headerLayout.setBackgroundColor(Color.WHITE);
        headerLayout2 = (LinearLayout) findViewById(R.id.header);

        if (ActivityUtils.hasHeaderSetting(this))
        {
            StatusBarUtils.setStatusBar(this, false, ActivityUtils.getStausColor(this));
        }
        else
        {
            StatusBarUtils.setStatusBar(this, true, ContextCompat.getColor(this, R.color.color_ffffff));
        }

    }

    @Override
    protected void updateHeaderVisibility()
    {
        super.updateHeaderVisibility();
        leftView.setVisibility(View.GONE);
    }

    @Override
    public void onMenuSelected(LinearLayout menuLayout, int position, MenuEntity entity)
    {
        super.onMenuSelected(menuLayout, position, entity);
        if (entity.getMenuid() == -2)
        {
            tabItemGroup.setMeDotVisible(false);
        }
    }

    @Override
    protected void afterViewInit()
    {
        super.afterViewInit();
        requestImportantNewsCount();
        requestSystemNotify();
        checkRateDialog();
    }


    private void checkRateDialog()
    {
        if (updateDialogShown)
        {
            return;
        }
        long[] array = SharePreferenceHelper.getLastRateTimeAndVersionCode(this);
        if (array[1] == 2920L)
        {
            return;
        }
        long duration = System.currentTimeMillis() - array[0];
        if (duration >= 604800000L)
        {
            RateDialogHelper.showRateDialog((Context) this);
        }
    }

    private void requestImportantNewsCount()
    {
        final long startDate = SharePreferenceHelper.getPushListStartDate(this);
        CTMediaCloudRequest.getInstance().requestImportNewsUpdateCount(startDate, ImportantNewsEntity.class, new CmsBackgroundSubscriber<ImportantNewsEntity>(this)
        {
            @Override
            public void onSuccess(ImportantNewsEntity entity)
            {
                handleImportantNews(entity);
            }

            private void handleImportantNews(ImportantNewsEntity entity)
            {
                SharePreferenceHelper.setPushListStartDate(HomeAppFiveActivity.this, startDate);
                if (entity == null)
                {
                    return;
                }
                if (entity.getNo_view_count() > 0)
                {
                    SharePreferenceHelper.setPushListReaded(HomeAppFiveActivity.this, false);
                    if (tabItemGroup != null)
                    {
                        tabItemGroup.setMeDotVisible(true);
                    }
                }

            }

            @Override
            public void onFailure(String error)
            {

            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        FlagStore.getInstance().release();

    }

    public void onEventMainThread(GServiceStateEvent event)
    {
        isMain = event.isMain();
        if(event.isMain() && hasGService)
        {
            gServiceButton.setVisibility(View.VISIBLE);
        }
        else
        {
            gServiceButton.setVisibility(View.GONE);
        }

        if(event.isShowPanorama())
        {
            panoramaView.setVisibility(View.VISIBLE);
            topView.setVisibility(View.VISIBLE);

            headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            tabItemGroup.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

            titleView.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            StatusBarUtils.setStatusBar(this, false, ContextCompat.getColor(this, R.color.color_000000));
        }
        else
        {
            panoramaView.setVisibility(View.INVISIBLE);
            topView.setVisibility(View.GONE);

            resetHeader();

        }
    }

    private void resetHeader()
    {
        if (ActivityUtils.hasHeaderSetting(this) && isMain)
        {
            LogUtils.log("resetHeader is main");

            if (DeviceUtils.isStatusLibSupported())
            {
                StatusUtil.setUseStatusBarColor(this, ActivityUtils.getStausColor(this));
                StatusUtil.setSystemStatus(this,  false, false);
            }
            else
            {
                StatusBarUtils.setStatusBar(this, false, ActivityUtils.getStausColor(this));
            }

            titleView.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));;
            searchView.setColor(R.color.color_ffffff);
            ImageUtils.loadImage(this, ActivityUtils.getHeaderImage(this), menuBgImage);
            menuBgImage.setVisibility(View.VISIBLE);
        }
        else
        {
            LogUtils.log("resetHeader not main");

            if (DeviceUtils.isStatusLibSupported())
            {
                StatusUtil.setUseStatusBarColor(this, ContextCompat.getColor(this, R.color.color_ffffff));
                StatusUtil.setSystemStatus(this , false, true);
            }
            else
            {
                StatusBarUtils.setStatusBar(this, true, ContextCompat.getColor(this, R.color.color_ffffff));
            }
            headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff));
            titleView.setTextColor(ContextCompat.getColor(this, R.color.color_000000));
            moreTextView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            menuBgImage.setVisibility(View.GONE);
        }
        tabItemGroup.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff));

    }

    public boolean isMain()
    {
        return isMain;
    }

    public void onEvent(GServiceDataEvent event)
    {
        this.pageSource2 = event.getPageSource();
        this.menuEntity = event.getMenuEntity();


        SplashStartEntity.Launch.GService gft = AppData.getInstance().getStartEntity(this).getStart().getLaunch().getGft();
        if(gft != null)
        {
            if(gft.isState())
            {
                hasGService = true;
                if((!StringUtils.isEmpty(gft.getIcon())))
                {
                    ImageLoader.getInstance().displayImage(gft.getIcon(), gServiceButton, ImageOptionsUtils.getListOptions(17));
                }
                gServiceButton.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            gServiceButton.setVisibility(View.GONE);
        }

    }
    private void requestSystemNotify()
    {
        final long startDate = SharePreferenceHelper.getSystemListStartDate(this);
        CTMediaCloudRequest.getInstance().requestSystemNotifyUpdate(startDate, AccountUtils.getMemberId(this), SystemNotifyEntity.class, new CmsBackgroundSubscriber<SystemNotifyEntity>(this)
        {
            @Override
            public void onSuccess(SystemNotifyEntity entity)
            {
                handleSystemNotify(entity);
            }

            private void handleSystemNotify(SystemNotifyEntity entity)
            {
                SharePreferenceHelper.setSystemListStartDate(HomeAppFiveActivity.this, startDate);
                if (entity == null)
                {
                    return;
                }
                boolean isNewest = entity.isNewest();
                SharePreferenceHelper.setSystemListReaded(HomeAppFiveActivity.this, !isNewest);
                if (tabItemGroup != null && isNewest)
                {
                    tabItemGroup.setMeDotVisible(true);
                }
            }

            @Override
            public void onFailure(String error)
            {

            }
        });
    }

}
