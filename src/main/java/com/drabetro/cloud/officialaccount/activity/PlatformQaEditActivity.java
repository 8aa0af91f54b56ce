/*
 * Screen where the member types a question to one account and sends it. initData reads the account
 * id from the intent, and initView routes the back and send views to this activity's onClick. send
 * posts the trimmed text under the current member id. The send view is disabled while the post is
 * pending and re-enabled only on failure, while success sets RESULT_OK and closes the screen.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

/**
 * 向公众号（extra accountid）提问；extra type 为 "ASK"。发送成功后以 RESULT_OK 返回
 */
public class PlatformQaEditActivity extends BaseActivity {
    private String accountId;
    private EditText questionEdit;
    private TextView sendView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        accountId = getIntent().getStringExtra("accountid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_qa_edit;
    }

    @Override
    protected void initView() {
        TextView backView = (TextView) findView(R.id.tv_back);
        BgTool.setTextColorAndIcon(this, backView, R.string.text_icon_back, R.color.color_333333, true);
        backView.setOnClickListener(this);
        questionEdit = (EditText) findView(R.id.qa_edit);
        sendView = (TextView) findView(R.id.qa_send);
        sendView.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            // Back does not call setResult, unlike a successful send.
            finishActi(this, 1);
        } else if (v.getId() == R.id.qa_send) {
            send();
        }
    }

    private void send() {
        String question = questionEdit.getText().toString().trim();
        // Whitespace-only input is caught after trim, e.g. "   " becomes "" and only the prompt
        // toast is shown, with no request.
        if (TextUtils.isEmpty(question)) {
            showToast(R.string.platform_qa_input);
            return;
        }
        // Disabled before posting so repeated taps cannot send the same question again; onFailure
        // re-enables it, and success closes the screen instead.
        sendView.setEnabled(false);
        CTMediaCloudRequest.getInstance().postOAFaq(AccountUtils.getMemberId(this), accountId, question, null, null, JSONObject.class,
                new CmsSubscriber<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        showToast(R.string.platform_qa_sent);
                        // Set before finishing so the result goes back to the caller.
                        setResult(RESULT_OK);
                        finishActi(PlatformQaEditActivity.this, 1);
                    }

                    @Override
                    public void onFailure(String msg) {
                        sendView.setEnabled(true);
                        showToast(msg);
                    }
                });
    }
}
