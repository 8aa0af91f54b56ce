/*
 * Logs a member in with an account and password. The submit button validates the fields and calls
 * memberLogin while a progress dialog is shown. The forgot-password link opens
 * FindByPhonenumActivity with request code 400 and the typed account. A successful login stores
 * the account, posts the event with the loginType taken from the extra, and finishes with
 * RESULT_OK. A failed login shows the server message and keeps the page open.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cytero.librarys.utils.DialogUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * 账号密码登录。成功后保存账号，并把带 "LoginType" 的 LoginAccountEntity 发到 EventBus
 */
public class LoginCloudActivity extends BaseActivity {

    private EditText accountEdit;
    private EditText passwordEdit;
    private Dialog progressDialog;
    private LoginType loginType;

    @Override
    protected void initData(Bundle bundle) {
        // Null when the extra is absent; the value is passed on unchanged in the login event.
        loginType = (LoginType) getIntent().getSerializableExtra("LoginType");
        // Created once and reused for every submit.
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_login_cloud;
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.login);
        accountEdit = (EditText) findView(R.id.login_account);
        passwordEdit = (EditText) findView(R.id.login_password);
        findView(R.id.login_submit).setOnClickListener(this);
        findView(R.id.login_forget_password).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_submit) {
            login();
        } else if (view.getId() == R.id.login_forget_password) {
            Intent intent = new Intent(this, FindByPhonenumActivity.class);
            // The trimmed account prefills the password recovery flow.
            intent.putExtra("account", accountEdit.getText().toString().trim());
            startActivityForResult(intent, 400);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 密码已重置：回到本页，用新密码登录
        if (requestCode == 400 && resultCode == RESULT_OK) {
            passwordEdit.setText("");
        }
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast(R.string.input_account_password);
            return;
        }
        progressDialog.show();
        CTMediaCloudRequest.getInstance().memberLogin(account, password, AccountEntity.class, new CmsSubscriber<AccountEntity>(this) {
            @Override
            public void onSuccess(AccountEntity accountEntity) {
                // The dialog is dismissed first in both callbacks, so it does not stay up after a
                // reply.
                progressDialog.dismiss();
                AccountUtils.setAccountEntity(LoginCloudActivity.this, accountEntity);
                // The account is stored before the event is posted, so subscribers handling the
                // event run after the account has been saved.
                EventBus.getDefault().post(new LoginAccountEntity(loginType, true));
                // The result is set before finishing, so the caller's onActivityResult receives
                // RESULT_OK.
                setResult(RESULT_OK);
                finishActi(LoginCloudActivity.this, 1);
            }

            @Override
            public void onFailure(String msg) {
                progressDialog.dismiss();
                showToast(msg);
            }
        });
    }
}
