/*
 * Shows the member's own questions and replies in an account's Q&A tab, or a tap-to-login prompt
 * when the caller says the user is not logged in. refreshData re-reads the login state and redraws
 * through afterViewInit.
 */
package com.drabetro.cloud.officialaccount.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.listener.LoginType;
import com.wondertek.cj_yun.R;

/**
 * 问吧“与我相关”：登录用户在该账号的提问和回复；未登录时提示登录（PLATFORMHOMEMYQA）
 */
public class PlatformQaAnswerFragment extends PlatformHomeQaFragment implements View.OnClickListener
{
    /**
     * Taken from the "isLogin" argument at creation, then from AccountUtils on each refreshData.
     */
    private boolean isLogin;

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        // getArguments() must hold an "isLogin" boolean; a missing key reads as false, so the
        // login prompt is shown.
        isLogin = getArguments().getBoolean("isLogin");
    }

    @Override
    protected void afterViewInit()
    {
        if (isLogin)
        {
            loadQa(AccountUtils.getMemberId(currentActivity));
        }
        else
        {
            emptyView.setText(R.string.please_login);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(this);
        }
    }

    /**
     * Does nothing when no activity is attached, and redraws only once the adapter exists. The
     * empty view's click listener is dropped first, so a user who is now logged in is not sent
     * back to login by tapping it.
     */
    public void refreshData()
    {
        if (currentActivity == null)
        {
            return;
        }
        isLogin = AccountUtils.isLogin(currentActivity);
        if (adapter != null)
        {
            emptyView.setOnClickListener(null);
            afterViewInit();
        }
    }

    @Override
    public void onClick(View v)
    {
        ActivityUtils.startLoginActivity(currentActivity, LoginType.PLATFORMHOMEMYQA);
    }
}
