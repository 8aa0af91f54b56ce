/*
 * A Runnable that holds its dialog only weakly, so a pending post does not keep the dialog alive.
 * When run, it dismisses the dialog if it still exists and is showing.
 */
package com.netease.youliao.newsfeeds.ui.runnable;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/**
 * Dismisses a dialog when run, if it is still showing.
 */
public class DialogDismissRunnable implements Runnable {
    private WeakReference<Dialog> mDialogRef;

    public DialogDismissRunnable(Dialog dialog) {
        mDialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void run() {
        Dialog dialog = mDialogRef.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
