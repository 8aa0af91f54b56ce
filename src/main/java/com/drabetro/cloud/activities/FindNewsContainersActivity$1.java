package com.drabetro.cloud.activities;

import android.support.v4.app.ActivityCompat;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FindNewsContainersActivity$1 implements BaseFragmentActivity.PermissionCallback {
   /**
    * Counts confirmed tip dialogs across every dialog opened by one denial.
    */
   int confirmedCount;
   final FindNewsContainersActivity activity;

   FindNewsContainersActivity$1(FindNewsContainersActivity activity) {
      this.activity = activity;
      this.confirmedCount = 0;
   }

   @Override
   public void noPermission(List<String> deniedPermissions) {
      // An empty denied list means everything was granted, so the fragment held back in
      // afterViewInit is attached now.
      if(deniedPermissions.size() == 0) {
         this.activity.fragment.setChangeViewByLink(this.activity);
         this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.find_newscontainers_layout, this.activity.fragment).commit();
      } else {
         List needTip = new ArrayList();
         Iterator iterator = deniedPermissions.iterator();

         while(iterator.hasNext()) {
            String permission = (String)iterator.next();
            // Only permissions for which no rationale should be shown get a tip dialog.
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission)) {
               needTip.add(permission);
            }
         }

         // If no denied permission needs a tip, the page closes at once.
         if(needTip.size() == 0) {
            this.activity.finish();
         } else {
            // One dialog opens per permission. Phone state gets the device message and any other
            // permission gets the location message.
            for(int i = 0; i < needTip.size(); ++i) {
               int tip;
               if(((String)needTip.get(i)).equals("android.permission.READ_PHONE_STATE")) {
                  tip = R.string.device_perm_dialog_msg;
               } else {
                  tip = R.string.location_perm_dialog_msg;
               }

               ActivityUtils.showPermDialog(this.activity, tip, new FindNewsContainersActivity$1$1(this, needTip));
            }
         }
      }

   }
}
