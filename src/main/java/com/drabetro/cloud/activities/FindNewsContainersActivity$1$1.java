package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.view.View;

import com.cytero.librarys.utils.DialogUtils;

import java.util.List;

class FindNewsContainersActivity$1$1 implements DialogUtils.OnAlertDialogListener {
   final  FindNewsContainersActivity$1 this$1;
   final  List val$needTip;

   FindNewsContainersActivity$1$1(FindNewsContainersActivity$1 callback, List needTip) {
      this.this$1 = callback;
      this.val$needTip = needTip;
   }

   @Override
   public void onNegativeClick(Dialog dialog, View view) {
   }

   /**
    * Each confirm closes one tip dialog. The activity finishes only after every dialog has been
    * confirmed; with two tips, that is the second confirm.
    */
   @Override
   public void onPositiveClick(Dialog dialog, View view) {
      dialog.dismiss();
      this.this$1.confirmedCount++;
      if(this.this$1.confirmedCount == this.val$needTip.size()) {
         this.this$1.activity.finish();
      }

   }
}
