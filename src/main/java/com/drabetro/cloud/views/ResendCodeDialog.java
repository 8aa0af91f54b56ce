/*
 * Drives resending an SMS code for an account. showDialog asks the server for a picture captcha:
 * an empty url means none is needed and the listener is told to resend at once, otherwise the
 * picture is loaded and the dialog shown for the user to type the code. The buttons and the cancel
 * listener report back through the same listener as cancel, confirm with the trimmed code, or
 * dismissal. A failed request shows its message and reports dismissal. showDialog must run first,
 * since it is what sets the listener.
 */
package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cytero.librarys.utils.ToastUtils;
import com.drabetro.cloud.utils.ImageDisplayHelper;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * 重新发送短信验证码：服务端要求图形验证码时弹出本对话框输入，否则直接重发
 */
public class ResendCodeDialog extends Dialog implements View.OnClickListener {
    private String account;
    private ResendCodeListener listener;
    private EditText captchaEdit;

    public ResendCodeDialog(Context context, int themeResId, String account) {
        super(context, themeResId);
        this.account = account;
        setContentView(R.layout.dialog_resend_code);
        captchaEdit = (EditText) findViewById(R.id.resend_captcha);
        findViewById(R.id.resend_cancel).setOnClickListener(this);
        findViewById(R.id.resend_confirm).setOnClickListener(this);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back press or an outside tap ends here; the listener was set by showDialog,
                // which runs before the dialog can show.
                listener.onDialogDismissed();
            }
        });
    }

    /**
     * 向服务端要图形验证码：无需验证时直接 onResend，否则显示图片等待输入
     */
    public void showDialog(ResendCodeListener resendCodeListener) {
        listener = resendCodeListener;
        CTMediaCloudRequest.getInstance().requestMemberCaptcha(account, null, JSONObject.class, new CmsSubscriber<JSONObject>(getContext()) {
            @Override
            public void onSuccess(JSONObject captcha) {
                // TextUtils.isEmpty covers both a missing and an empty url.
                String url = captcha.getString("url");
                if (TextUtils.isEmpty(url)) {
                    listener.onResend();
                    return;
                }
                ((TextView) findViewById(R.id.resend_account)).setText(account);
                ImageDisplayHelper.getImageLoader(getContext()).displayImage(url, (ImageView) findViewById(R.id.resend_captcha_image));
                show();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(getContext(), msg);
                listener.onDialogDismissed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resend_cancel:
                // Dismiss, unlike cancel, does not fire the cancel listener, so only onCancel is
                // reported here.
                dismiss();
                listener.onCancel();
                break;
            case R.id.resend_confirm:
                // Trimmed, so spaces alone count as empty and keep the dialog open with a prompt.
                String code = captchaEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(getContext(), R.string.input_captcha);
                    return;
                }
                dismiss();
                listener.onResendWithCode(code);
                break;
            default:
                break;
        }
    }

    public interface ResendCodeListener {
        void onResend();

        void onCancel();

        void onResendWithCode(String code);

        void onDialogDismissed();
    }
}
