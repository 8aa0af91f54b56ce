/*
 * Home screen activity in card style, built on the base home activity. initView runs the base
 * setup and then initTabs, which pushes the card header below a transparent status bar, sizes the
 * header background image and loads that image from the template. Selecting a menu records its id
 * and type and shows the background only for the first position. The overrides supply the card
 * news container, the personal fragment, the layout and the back activity.
 */
package com.drabetro.cloud.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabetro.cloud.helper.StatusBarHelper;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.CardNewsContainers;
import com.drabetro.cloud.fragments.MyFragment;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.utils.ScreenUtils;
import com.cytero.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

/**
 * 卡片样式
 */
public class HomeAppCardActivity extends HomeBaseActivity
{
    private int menuId;
    private String type = "";
    private RelativeLayout headerCardLayout;
    private ImageView headerBgImage;
    boolean unusedFlag = false;
    @Override
    protected void initView()
    {
        super.initView();
        // Runs after the base initialization, then adjusts the header and starts loading its
        // background.
        initTabs();
    }

    private void initTabs()
    {
        rightView.setVisibility(View.GONE);
        headerLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));

        // Status bar height is used twice: as the top margin of the card header and as extra
        // header height.
        int height = StatusBarHelper.getStatusBarHeight(this);
        //背景图
        headerCardLayout = (RelativeLayout) findView(R.id.rl_header_card);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerCardLayout.getLayoutParams();
        // The status bar becomes transparent below, so this margin keeps the card header from
        // being drawn under it.
        layoutParams.setMargins(0, height, 0, 0);
        headerCardLayout.setLayoutParams(layoutParams);

        ActivityUtils.setStatusBarTransparent(this);

        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        // Changed in place: a 150 px header with a 60 px status bar becomes 210 px.
        lp.height = lp.height + height;

        headerBgImage = (ImageView) findView(R.id.iv_header_bg);
        ViewGroup.LayoutParams bgLp = headerBgImage.getLayoutParams();
        bgLp.height = lp.height;
        // The background image takes the full header height and half the screen width, e.g. 540 px
        // on a 1080 px screen.
        bgLp.width = ScreenUtils.getScreenWidth(this) / 2;
        headerBgImage.setLayoutParams(bgLp);

        // Stays hidden unless loadHeaderBg finds a background URL.
        headerBgImage.setVisibility(View.GONE);
        loadHeaderBg();
    }

    private void loadHeaderBg()
    {
        String headerBackgroudUrl = TemplateManager.getHeaderBgUrl(this);
        // An empty URL leaves the image hidden and loads nothing.
        if (!StringUtils.isEmpty(headerBackgroudUrl))
        {
            headerBgImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(headerBackgroudUrl, headerBgImage, ImageOptionsUtils.getListOptions(8));
        }
    }


    @Override
    public void onMenuSelected(LinearLayout menuLayout, int position, MenuEntity entity)
    {
        super.onMenuSelected(menuLayout, position, entity);
        menuId = entity.getMenuid();
        type = entity.getType();
        // Only the first menu shows the background; the view is made visible here whether or not a
        // URL was loaded.
        if (position == 0)
        {
            headerBgImage.setVisibility(View.VISIBLE);
        }
        else
        {
            headerBgImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected NewsContainers createNewsFragment()
    {
        return new CardNewsContainers();
    }

    @Override
    protected NewsContainers getNewsContainers()
    {
        // Cast fails with ClassCastException if the current fragment is not a NewsContainers.
        return (NewsContainers) currentFragment;
    }

    @Override
    protected Class getBackActivityClass()
    {
        return CardImportantNewsActivity.class;
    }

    @Override
    protected BaseFragment createMeFragment()
    {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.aty_homecard;
    }

    @Override
    protected void refreshRightButton(int position)
    {
        // The left view is shown only on the first position; rightView is hidden before the base
        // method runs.
        if (position == 0)
        {
            leftView.setVisibility(View.VISIBLE);
        }
        else
        {
            leftView.setVisibility(View.GONE);
        }
        rightView.setVisibility(View.GONE);
        super.refreshRightButton(position);
    }

}
