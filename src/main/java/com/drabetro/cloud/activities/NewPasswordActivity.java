/*
 * Sets a new password. The account and the code come from the extras. Submitting a non-empty
 * trimmed password calls memberNewpw with all three values while a progress dialog is shown.
 * Success shows a toast, sets RESULT_OK and finishes the page. Failure shows the server message
 * and leaves the page open for another try.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cytero.librarys.utils.DialogUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * 找回密码第二步：用短信验证码设置新密码，成功后 RESULT_OK
 */
public class NewPasswordActivity extends BaseActivity {

    private EditText passwordEdit;
    private Dialog progressDialog;
    private String account;
    private String code;

    @Override
    protected void initData(Bundle bundle) {
        // Neither extra is checked here; both go to the request exactly as received.
        account = getIntent().getStringExtra("account");
        code = getIntent().getStringExtra("code");
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_newpassword;
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.find_password);
        passwordEdit = (EditText) findView(R.id.newpassword_password);
        findView(R.id.newpassword_submit).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.newpassword_submit) {
            submit();
        }
    }

    private void submit() {
        String password = passwordEdit.getText().toString().trim();
        // Input made only of spaces is rejected because of the trim: for example, two spaces
        // become an empty string.
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.input_new_password);
            return;
        }
        progressDialog.show();
        CTMediaCloudRequest.getInstance().memberNewpw(account, password, code, BaseMemberEntity.class, new CmsSubscriber<BaseMemberEntity>(this) {
            @Override
            public void onSuccess(BaseMemberEntity baseMemberEntity) {
                progressDialog.dismiss();
                showToast(R.string.new_password_saved);
                // RESULT_OK is set before finishing, so the previous screen learns that the reset
                // succeeded.
                setResult(RESULT_OK);
                finishActi(NewPasswordActivity.this, 1);
            }

            @Override
            public void onFailure(String msg) {
                progressDialog.dismiss();
                showToast(msg);
            }
        });
    }
}
