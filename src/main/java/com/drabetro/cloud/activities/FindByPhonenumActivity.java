/*
 * Second step of recovering a password by phone: the user types the SMS code sent to the account
 * number passed in the intent, the server checks it, and on success the new-password screen is
 * opened for a result. A 90-second countdown starts as soon as the views are ready and keeps the
 * resend link disabled until it reaches zero. Resending goes through a dialog that may collect a
 * security code, and a successful resend restarts the countdown. The handler and progress dialog
 * are created in initData, so initData must run before afterViewInit starts the countdown. When
 * the next screen reports RESULT_OK, this screen passes RESULT_OK back to its caller and closes.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.entities.FindPasswordEntity;
import com.drabetro.cloud.entities.VerificationCodeEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.ResendCodeDialog;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.DialogUtils;
import com.wondertek.cj_yun.R;

/**
 * The activity is its own click, text-change and focus listener; initView registers it on the
 * views.
 */
public class FindByPhonenumActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

    private EditText codeEdtu;
    private TextView resendTextView;
    private TextView nextStepTextView;
    /**
     * Posts one countdown tick per second on the thread that created it in initData; pending ticks
     * are cleared in onDestroy.
     */
    private Handler handler;

    /**
     * Phone number read from the "account" extra; it is sent with both the resend and the validate
     * request, and passed on to the new-password screen.
     */
    private String account;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.findbyphonenum_resend:
                resendCode();
                break;
            case R.id.findbyphonenum_nextstep:
                validateCode();
                break;
            case R.id.login_now:
                // Opens the login screen in login mode without finishing this one.
                Intent intent = new Intent(activity, LoginCloudActivity.class);
                intent.putExtra("LoginType", LoginType.LOGIN);
                AnimationUtil.setActivityAnimation(activity, 0);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen that ends with RESULT_OK closes
        // this screen too and hands RESULT_OK to this screen's caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishActi(this, 1);
        }
    }

    /**
     * 重新发送验证码
     */
    private void resendCode() {
        // The progress dialog is shown before the resend dialog opens; cancelling, dismissing, or
        // the request callbacks dismiss it.
        progressDialog.show();
        ResendCodeDialog dialog = new ResendCodeDialog(activity, R.style.custom_dialog, account);
        dialog.showDialog(new ResendCodeDialog.ResendCodeListener() {
            @Override
            public void onResend() {
                // The link is greyed and disabled while the request runs, so it can't be tapped
                // again; onFailure or the end of the countdown turn it back on.
                resendTextView.setEnabled(false);
                resendTextView.setTextColor(getResources().getColor(R.color.color_8c8c8c));
                // A null code means the request carries no security code.
                sendVerificationCode(account, null);
            }

            @Override
            public void onCancel() {
                progressDialog.dismiss();
            }

            @Override
            public void onResendWithCode(String code) {
                progressDialog.show();
                resendTextView.setEnabled(false);
                resendTextView.setTextColor(getResources().getColor(R.color.color_8c8c8c));
                sendVerificationCode(account, code);
            }

            @Override
            public void onDialogDismissed() {
                progressDialog.dismiss();
                resendTextView.setEnabled(true);
                resendTextView.setTextColor(getResources().getColor(R.color.color_0a78cd));
            }
        });
    }

    /**
     * @param account 手机号码
     * @param code    安全验证码
     */
    private void sendVerificationCode(String account, String code) {
        // On success the countdown is reset to 90 and restarted; on failure the server message is
        // shown and the link is enabled again at once.
        CTMediaCloudRequest.getInstance().memberResendSms(account, code, VerificationCodeEntity.class, new CmsSubscriber<VerificationCodeEntity>(activity) {
            @Override
            public void onSuccess(final VerificationCodeEntity verificationCodeEntity) {
                progressDialog.dismiss();
                // The reset is needed because a finished countdown leaves the value at 0, and
                // startCountdown would then go straight to the idle state.
                countdownSeconds = 90;
                startCountdown();
            }

            @Override
            public void onFailure(String msg) {
                progressDialog.dismiss();
                showToast(msg);
                resendTextView.setEnabled(true);
                resendTextView.setTextColor(getResources().getColor(R.color.color_0a78cd));
            }
        });
    }

    /**
     * 核实验证码
     */
    private void validateCode() {
        // The text is trimmed, so input made only of spaces counts as empty and shows the prompt
        // toast.
        final String code = codeEdtu.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.input_verificationcode);
            return;
        }

        progressDialog.show();
        // The code the user typed goes to the next screen under "code", together with the account;
        // request code 400 leads back to onActivityResult.
        CTMediaCloudRequest.getInstance().memberValidSms(account, code, BaseMemberEntity.class, new CmsSubscriber<BaseMemberEntity>(this) {
            @Override
            public void onSuccess(BaseMemberEntity baseMemberEntity) {
                progressDialog.dismiss();
                Intent intent = new Intent(FindByPhonenumActivity.this, NewPasswordActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("code", code);
                startActivityForResult(intent, 400);
                AnimationUtil.setActivityAnimation(FindByPhonenumActivity.this, 0);
            }

            @Override
            public void onFailure(String msg) {
                progressDialog.dismiss();
                showToast(msg);
            }
        });
    }

    /**
     * One progress dialog shared by resend and validate; created in initData.
     */
    private Dialog progressDialog;

    private FindPasswordEntity findPasswordEntity;

    @Override
    protected void initData(Bundle bundle) {
        account = getIntent().getStringExtra("account");
        // Read from the "data" extra here and not read again in this class.
        findPasswordEntity = (FindPasswordEntity) getIntent().getSerializableExtra("data");
        handler = new Handler();
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    /**
     * Seconds left before resend is allowed; each posted tick lowers it by one.
     */
    private int countdownSeconds = 90;

    /**
     * Counts down by re-posting itself. Starting at 90, the link shows 90 greyed and disabled,
     * then 89 a second later, and so on; after 90 ticks the value is 0 and the link turns blue and
     * enabled with the get-code text.
     */
    private void startCountdown() {
        if (countdownSeconds > 0) {
            resendTextView.setText(String.format(getString(R.string.after_seconds_reacquire), countdownSeconds));
            resendTextView.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            resendTextView.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;
                    startCountdown();
                }
            }, 1000);
        } else {
            resendTextView.setEnabled(true);
            resendTextView.setTextColor(getResources().getColor(R.color.color_0a78cd));
            resendTextView.setText(R.string.get_verification_code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the runnable never updates views after the activity is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.find_password);
        codeEdtu = (EditText) findView(R.id.findbyphonenum_verification_code);
        resendTextView = (TextView) findView(R.id.findbyphonenum_resend);
        resendTextView.setOnClickListener(this);
        nextStepTextView = (TextView) findView(R.id.findbyphonenum_nextstep);
        nextStepTextView.setOnClickListener(this);
        findView(R.id.login_now).setOnClickListener(this);

        // Runs once before the watcher is attached, so the button already matches the empty field.
        refreshNextButton();
        codeEdtu.addTextChangedListener(this);
        codeEdtu.setOnFocusChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
        resendTextView.setText(getResources().getString(R.string.get_verification_code));
        resendTextView.setEnabled(true);
        resendTextView.setTextColor(getResources().getColor(R.color.color_0a78cd));
        // The countdown starts as soon as the screen is shown, so resend stays blocked for the
        // first 90 seconds.
        countdownSeconds = 90;
        startCountdown();
    }

    /**
     * With an empty field the button is disabled and drawn as a pale bordered gradient with grey
     * text. Otherwise it is enabled with white text on the theme gradient from left to right. The
     * check uses the untrimmed text, so a single space enables the button, but validateCode still
     * rejects it.
     */
    private void refreshNextButton() {
        int corner = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
        int textColor = getResources().getColor(R.color.color_aaaaaa);
        GradientDrawable selectorDrawable;
        if (TextUtils.isEmpty(codeEdtu.getText())) {
            int fromColor = getResources().getColor(R.color.color_f4f4f4);
            int toColor = getResources().getColor(R.color.color_f7f7f7);
            int strokeWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
            nextStepTextView.setEnabled(false);
            selectorDrawable = ShapeUtils.createRectangleGradientDrawableWithBorder(corner, fromColor, toColor, strokeWidth);
        } else {
            textColor = Color.WHITE;
            nextStepTextView.setEnabled(true);
            selectorDrawable = ShapeUtils.createRectangleGradientDrawable(corner, TemplateManager.getGradientThemeColor(this),
                    GradientDrawable.Orientation.LEFT_RIGHT);
        }
        nextStepTextView.setTextColor(textColor);
        nextStepTextView.setBackground(selectorDrawable);
    }

    /**
     * 刷新分割线的颜色
     */
    private void updateInputLine(View v, boolean hasFocus) {
        int lineId = R.color.color_dedede;
        // A focused field uses the second colour of the theme gradient; an unfocused one uses the
        // plain divider colour.
        int bgColor = hasFocus ? TemplateManager.getGradientThemeColor(this)[1] : getResources().getColor(lineId);
        int id = v.getId();
        // Only the verification code field has a divider to recolour.
        if (id == R.id.findbyphonenum_verification_code) {
            findViewById(R.id.findbyphonenum_verification_code_line).setBackgroundColor(bgColor);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        updateInputLine(view, hasFocus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_findbyphonenum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit so the next button follows whether the field is empty.
        refreshNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
