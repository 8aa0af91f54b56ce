/*
 * Shows a two-page Q&A screen for one account id taken from the launching intent. Page 0 holds a
 * PlatformHomeQaFragment and page 1 a PlatformQaAnswerFragment, and the custom tab view and the
 * pager keep each other in step through switchTab and onPageSelected. Asking a question needs a
 * non-empty account id and a logged-in member. Without a login, a dialog starts login tagged
 * PLATFORMHOMEPUTQA, and the result comes back through EventBus to onUpdateUI, which then opens
 * the ask editor. The EventBus registration made in initData is undone in onDestroy.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.adapters.LazyFragmentPagerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.view.FiveConsultTabView;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.fragment.PlatformHomeQaFragment;
import com.drabetro.cloud.officialaccount.fragment.PlatformQaAnswerFragment;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlatformQaHomeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, FiveConsultTabView.OnTabChangeListener {
    private TextView backView;
    private TextView askQuestionView;
    private ViewPager viewPager;
    /**
     * Order matters: index 0 is the question list and index 1 is the answer list, matching
     * switchTab (isAsk gives 0) and onPageSelected (position 0 marks the first tab).
     */
    private List<BaseFragment> fragments;

    private String accountId;
    private FiveConsultTabView tabView;
    private PlatformQaAnswerFragment answerFragment;
    /**
     * Set only after a login that continues into asking, and never cleared, so from then on every
     * onResume refreshes the answer page.
     */
    private boolean needRefresh;

    @Override
    protected void initData(Bundle savedInstanceState) {
        accountId = getIntent().getStringExtra("accountid");
        // Registers by method name, so onUpdateUI must keep its name and its LoginAccountEntity
        // parameter to keep receiving login results.
        EventBus.getDefault().register(this, "onUpdateUI", LoginAccountEntity.class);

        fragments = new ArrayList<>();
        // The same Bundle object is handed to both fragments, so the isLogin flag is put into that
        // shared object as well.
        Bundle bundle = new Bundle();
        bundle.putString("accountid", accountId);

        PlatformHomeQaFragment homeQaFragment = new PlatformHomeQaFragment();
        homeQaFragment.setArguments(bundle);
        fragments.add(homeQaFragment);

        answerFragment = new PlatformQaAnswerFragment();
        // Login state is captured once at creation; later logins reach the answer page through
        // refreshData, not through these arguments.
        bundle.putBoolean("isLogin", isLoggedIn());
        answerFragment.setArguments(bundle);
        fragments.add(answerFragment);
    }

    /**
     * Failed logins are ignored. PLATFORMHOMEMYQA only reloads the answer page, while
     * PLATFORMHOMEPUTQA, the type this screen's own dialog passes, resumes the interrupted ask and
     * marks needRefresh.
     */
    public void onUpdateUI(LoginAccountEntity entity){
        if (entity.isSuccess){
            if (entity.loginType == LoginType.PLATFORMHOMEMYQA){
                answerFragment.refreshData();
            } else if (entity.loginType == LoginType.PLATFORMHOMEPUTQA){
                needRefresh = true;
                startAsk();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh && answerFragment != null){
            answerFragment.refreshData();
        }
    }

    @Override
    protected void initView() {
        tabView = (FiveConsultTabView) findView(R.id.tab_view);
        tabView.setTabTitles(R.string.answer_and_response, R.string.platfom_qa_about_me, 0);
        tabView.setOnChangeTabListener(this);

        backView = (TextView) findView(R.id.tv_back);
        BgTool.setTextColorAndIcon(this, backView, R.string.text_icon_back, R.color.color_333333, true);
        askQuestionView = (TextView) findView(R.id.tv_ask_question);
        askQuestionView.setTextSize(15f);
        askQuestionView.setTextColor(ActivityUtils.getThemeColor(this));
        askQuestionView.setOnClickListener(this);
        backView.setOnClickListener(this);

        viewPager = (ViewPager) findView(R.id.home_qa_viewpager);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
        // The fragment list is fixed by initData, so the adapter always reports two pages.
        viewPager.setAdapter(new LazyFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments != null ? fragments.get(i) : null;
            }

            @Override
            public int getCount() {
                return fragments != null ? fragments.size() : 0;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_qa_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ask_question:
                // With no account id the ask button does nothing, so no login dialog appears
                // either.
                if (accountId == null || accountId.length() == 0){
                    return;
                }
                if (isLoggedIn()){
                    startAsk();
                }else{
                    showLoginDialog();
                }
                break;
            case R.id.tv_back:
                finishActi(this, 1);
                break;
            default:
                break;
        }
    }

    private void startAsk() {
        Intent intent = new Intent(this, PlatformQaEditActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("type", "ASK");
        // Request code 0 is the only one matched in onActivityResult.
        startActivityForResult(intent, 0);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer page reloads for any result code, including a cancelled edit.
        if (requestCode == 0){
            if (answerFragment != null){
                answerFragment.refreshData();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        tabView.setFirstTabSelected(position == 0);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * A member counts as logged in only when a stored account exists and its member id is
     * non-empty.
     */
    private boolean isLoggedIn() {
        AccountEntity entity = AccountUtils.getAccountEntity(this);
        if (entity != null && !StringUtils.isEmpty(entity.getMemberid())) {
            return true;
        }
        return false;
    }

    private void showLoginDialog() {
        DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                dialog.dismiss();
                // This login type is what makes onUpdateUI reopen the ask editor once login
                // succeeds.
                ActivityUtils.startLoginActivity(PlatformQaHomeActivity.this,
                        LoginType.PLATFORMHOMEPUTQA);
            }

            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void switchTab(boolean isAsk) {
        viewPager.setCurrentItem(isAsk ? 0 : 1);
    }
}
