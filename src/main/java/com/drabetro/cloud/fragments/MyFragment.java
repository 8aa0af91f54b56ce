/*
 * Shows the account header (avatar, nickname, subtitle) and the entry points for collections and
 * followed accounts. Subclasses can override the protected hooks that set the texts, the avatar
 * defaults, the collections screen, and whether collections need login. The header is refreshed
 * from AccountUtils after view creation, on every resume once the view exists, and when a
 * LoginAccountEntity event reaches afterLogin through EventBus. The EventBus registration made in
 * initData is removed in onDestroy.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.activities.FiveCollectsNewsActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity;
import com.wondertek.cj_yun.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

/**
 * 我的(卡片模板 4 的底部"我的"栏，也是 FiveMyFragment 的基类)：头像、昵称与登录状态
 */
public class MyFragment extends BaseFragment {
    protected View topLayout;
    protected ImageView avatarImage;
    protected TextView nicknameText;
    protected TextView titleText;
    protected TextView subtitleText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers afterLogin by name for LoginAccountEntity events, so renaming that method or
        // changing its parameter type would stop delivery.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
    }

    @Override
    protected void initView(View view) {
        topLayout = findView(R.id.my_top_layout);
        avatarImage = (ImageView) findView(R.id.my_avatar);
        nicknameText = (TextView) findView(R.id.my_nickname);
        titleText = (TextView) findView(R.id.my_title);
        subtitleText = (TextView) findView(R.id.my_subtitle);
        findView(R.id.my_collect_layout).setOnClickListener(this);
        findView(R.id.my_follow_layout).setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        refreshAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until mViewLoaded is set, because refreshAccount writes to the views found in
        // initView.
        if (mViewLoaded) {
            refreshAccount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so a destroyed fragment receives no further
        // login events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        boolean isLogin = AccountUtils.isLogin(currentActivity);
        switch (v.getId()) {
            case R.id.my_avatar:
                // Tapping the avatar opens login only when logged out; when logged in, it does
                // nothing.
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                }
                break;
            case R.id.my_collect_layout:
                // isLoginRequired returns true here. A subclass that returns false opens
                // collections without a login check.
                if (isLoginRequired() && !isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                } else {
                    openCollects();
                }
                break;
            case R.id.my_follow_layout:
                // Followed accounts open without any login check.
                openActivity(MySubscriptionActivity.class);
                break;
        }
    }

    public void afterLogin(LoginAccountEntity loginAccountEntity) {
        // Events can arrive before the view exists; the header is then filled later by
        // afterViewInit or onResume.
        if (mViewLoaded) {
            refreshAccount();
        }
    }

    private void refreshAccount() {
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        // Both the login state and a stored account are required. A logged-in state without an
        // AccountEntity shows the logged-out header.
        if (AccountUtils.isLogin(currentActivity) && account != null) {
            nicknameText.setText(account.getNickname());
            // The subtitle is left as it is in this branch; only the logged-out branch hides it.
            imageLoader.displayImage(account.getThumb(), avatarImage, getAvatarOptions());
        } else {
            showLoginHint();
            showDefaultAvatar();
            hideSubtitle();
        }
    }

    protected void hideSubtitle() {
        subtitleText.setVisibility(View.GONE);
    }

    protected void showLoginHint() {
        nicknameText.setText(R.string.click_to_login);
    }

    protected void showDefaultAvatar() {
        avatarImage.setImageResource(R.drawable.person);
    }

    protected DisplayImageOptions getAvatarOptions() {
        return ImageOptionsUtils.getOptions(R.drawable.person);
    }

    protected void openCollects() {
        openActivity(FiveCollectsNewsActivity.class);
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(currentActivity, cls));
    }

    protected boolean isLoginRequired() {
        return true;
    }
}
