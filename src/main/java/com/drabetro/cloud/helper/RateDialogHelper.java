/*
 * Shows a two-button rating prompt built by DialogUtils. Both buttons dismiss it, and only the
 * positive one records the rating time and version and then tries to open this package's store
 * page.
 */
package com.drabetro.cloud.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytero.librarys.utils.DialogUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.wondertek.cj_yun.R;

/**
 * 评分提示：去评分打开应用市场并记下评分时间与版本，以后不再提示；以后再说只关闭
 */
public class RateDialogHelper {

    public static void showRateDialog(final Context context) {
        Dialog dialog = DialogUtils.getInstance(context).createAlertDialog(context.getString(R.string.rate_title),
                context.getString(R.string.rate_message), context.getString(R.string.rate_now), context.getString(R.string.rate_later),
                new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // Recorded before the store opens, so the prompt counts as answered even
                        // when no store app can take the link.
                        SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                        // The context may not be an activity, so the new-task flag is needed to
                        // start a screen from it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // resolveActivity returns null when no app handles market links, and the
                        // start is then skipped.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                });
        dialog.show();
    }
}
