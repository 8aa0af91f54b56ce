/*
 * Profile page fragment: restyles the inherited header, wires entries for subscriptions, the media
 * platform web page and messages, and lets a logged-in user replace the avatar. The avatar flow
 * runs camera or album, then crop, then a background save and an upload. showImageSourceDialog
 * starts it, onActivityResult routes request codes 600, 601 and 602, and saveCroppedImage writes
 * the bitmap to a file. uploadAvatar then sends the file and stores the returned thumbnail in the
 * saved account. photoTimestamp names the temporary .jpg and .png files and is shared across these
 * calls. A red dot stays visible while either message list is unread.
 */
package com.drabetro.cloud.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.activities.FiveCollectsNewsActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.ThumbEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.message.MessageActivity;
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.FileUtlis;
import com.cytero.librarys.utils.ImageLoaderUtil;
import com.cytero.librarys.utils.MediaUtils;
import com.cytero.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FiveMyFragment extends MyFragment {
    /**
     * This is the millisecond time taken when the camera option is picked. The camera's .jpg and
     * the crop target .png are both named from it, so it must not change until the crop result
     * arrives.
     */
    private long photoTimestamp;
    private TextView importantNewsIndicator;
    private View importantNewsView;
    /**
     * The crop output location is rebuilt from photoTimestamp on each activity result and is read
     * again when the cropped image is decoded.
     */
    private Uri imageUri;
    /**
     * Shown while the cropped bitmap is saved and uploaded; it is dismissed on upload success,
     * upload failure or a save error.
     */
    private Dialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_my;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        topLayout.setBackgroundColor(Color.WHITE);
        avatarImage.setBackgroundColor(Color.WHITE);
        titleText.setTextColor(getResources().getColor(R.color.color_e84827));
        findView(R.id.my_follow_layout).setOnClickListener(this);
        importantNewsIndicator = (TextView) findView(R.id.my_important_news_indicator);
        // A 6 by 6 circle filled with a gradient whose two stops are the same opaque red, so it
        // draws as a solid red dot.
        importantNewsIndicator.setBackground(ShapeUtils.createCircleGradientDrawable(6, 6, new int[]{0xFFFF0000, 0xFFFF0000}, GradientDrawable.Orientation.LEFT_RIGHT));
        importantNewsView = findView(R.id.my_important_news);
        importantNewsView.setOnClickListener(this);
        findView(R.id.my_concern_layout).setOnClickListener(this);
        findView(R.id.settled_in_layout).setOnClickListener(this);
        TextView newsRightTV = (TextView) findView(R.id.my_important_news_right);
        TextView platformRightTV = (TextView) findView(R.id.settled_in_right);
        BgTool.setTextColorAndIcon(currentActivity, newsRightTV, R.string.text_icon_scroll_right);
        BgTool.setTextColorAndIcon(currentActivity, platformRightTV, R.string.text_icon_scroll_right);

        // Guests are sent to login instead of picking a photo, because the upload is tied to the
        // member id.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountUtils.isLogin(currentActivity)) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                } else {
                    showImageSourceDialog();
                }
            }
        });

        progressDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
        // BaseFragment reports missing permissions to this callback, which is where the camera
        // starts after a permission request.
        setPermissionCallback(permissionCallback);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so the dot reflects read flags that changed while another
        // screen was showing.
        updateIndicator();
    }

    private void updateIndicator() {
        boolean pushReaded = SharePreferenceHelper.getPushListReaded(currentActivity);
        boolean systemReaded = SharePreferenceHelper.getSystemListReaded(currentActivity);
        // The dot is hidden only when both the push list and the system list are marked read; one
        // unread list keeps it visible.
        importantNewsIndicator.setVisibility(pushReaded && systemReaded ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own view ids first; ids that are in neither place do nothing.
        super.onClick(v);
        Intent intent;
        boolean isLogin = AccountUtils.isLogin(currentActivity);
        switch (v.getId()) {
            case R.id.my_concern_layout:
                intent = new Intent(currentActivity, MySubscriptionActivity.class);
                intent.putExtra("title", getResources().getString(R.string.my_attention));
                startActivity(intent);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            case R.id.settled_in_layout:
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                } else {
                    openPlatform();
                }
                break;
            case R.id.my_important_news:
                if (checkLoginForMessage()) {
                    intent = new Intent(currentActivity, MessageActivity.class);
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(currentActivity, 0);
                    // The dot is hidden at once, and the next onResume sets it again from the
                    // stored read flags.
                    importantNewsIndicator.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void openPlatform() {
        // Starts empty, so the URL is only the relative path when no splash entity is stored.
        String wapUrl = "";
        if (AppData.getInstance().getSplashStartEntity(currentActivity) != null) {
            final SplashStartEntity.Config config = AppData.getInstance().getSplashStartEntity(currentActivity).getConfig();
            if (config.getDomain() != null) {
                wapUrl = config.getDomain().getWapurl();
            }
        }
        // Example: with wapurl W, device id D and member id M, the page loaded is
        // W/media/index?siteid=10037&device_id=D&memberid=M.
        StringBuffer url = new StringBuffer(wapUrl)
                .append("/media/index?siteid=")
                .append("10037")
                .append("&device_id=")
                .append(DeviceUtils.getDeviceId(currentActivity))
                .append("&memberid=")
                .append(AccountUtils.getMemberId(currentActivity));
        Intent intent = new Intent(currentActivity, LinkActivity.class);
        intent.putExtra("url", url.toString());
        intent.putExtra("title", getResources().getString(R.string.enter_platform));
        intent.putExtra("isShareVisi", false);
        intent.putExtra("isCountIntegarl", false);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    @Override
    protected void hideSubtitle() {
        subtitleText.setVisibility(View.GONE);
    }

    @Override
    protected void showLoginHint() {
        nicknameText.setText(R.string.click_to_login);
    }

    @Override
    protected void showDefaultAvatar() {
        avatarImage.setImageResource(R.drawable.person);
    }

    @Override
    protected DisplayImageOptions getAvatarOptions() {
        return ImageOptionsUtils.getOptions(R.drawable.person);
    }

    @Override
    protected void openCollects() {
        openActivity(FiveCollectsNewsActivity.class);
    }

    private void showImageSourceDialog() {
        // The two strings are passed in order, so option index 0 is the camera and index 1 is the
        // album.
        DialogUtils.getInstance(currentActivity).showAlertDialogOption(getString(R.string.open_camera),
                getString(R.string.open_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
                    @Override
                    public void onClickOption(int index) {
                        switch (index) {
                            case 0:
                                // The timestamp is set before the permission check so that the
                                // callback path, which may start the camera later, uses the same
                                // file name.
                                photoTimestamp = System.currentTimeMillis();
                                // Without the camera permission, the camera is started instead
                                // from permissionCallback once noPermission reports an empty list.
                                if (checkPerms(new String[]{Manifest.permission.CAMERA})) {
                                    MediaUtils.startCamera(FiveMyFragment.this, 600, photoTimestamp + ".jpg");
                                }
                                break;
                            case 1:
                                // Album picks leave photoTimestamp as it was, and that value still
                                // names the crop output .png.
                                MediaUtils.selectImageFromAlbum(FiveMyFragment.this, 601);
                                break;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recomputed on every result so that it matches the photoTimestamp of the current flow.
        imageUri = Uri.fromFile(new File(AppConfig.IMAGE_FLODER_PATH + photoTimestamp + ".png"));
        if (resultCode == Activity.RESULT_OK) {
            // 600: camera, 601: album, 602: crop
            switch (requestCode) {
                // The camera's .jpg is cropped at a 1:1 aspect ratio into the .png at imageUri,
                // and the crop result returns with code 602.
                case 600:
                    MediaUtils.startUCrop(this, 602, Uri.fromFile(new File(AppConfig.IMAGE_FLODER_PATH + photoTimestamp + ".jpg")), imageUri, 1, 1, true);
                    break;
                case 601:
                    // For album picks, the content URI returned in the result is the crop source.
                    MediaUtils.startUCrop(this, 602, data.getData(), imageUri, 1, 1, true);
                    break;
                case 602:
                    onCropFinished();
                    break;
            }
        }
    }

    private void onCropFinished() {
        saveCroppedImage();
        // Deleting here does not touch the upload: saveCroppedImage decodes the bitmap
        // synchronously, and its background save writes a separate file named by a fresh
        // timestamp.
        FileUtlis.deleteFile(AppConfig.IMAGE_FLODER_PATH + photoTimestamp + ".png");
    }

    private void saveCroppedImage() {
        // A fresh name for the saved copy, held as final so the worker thread and the UI callback
        // both use it.
        final String timestamp = "" + System.currentTimeMillis();
        Bitmap bm = null;
        if (imageUri != null) {
            InputStream is = null;
            try {
                is = currentActivity.getContentResolver().openInputStream(imageUri);
                // decodeStream yields null for data that cannot be decoded; that case, like a
                // missing file, ends in the failure toast below.
                bm = BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (bm != null) {
            progressDialog.show();
            final Bitmap bitmap = bm;
            // The file write runs off the UI thread, and both outcomes return through
            // runOnUiThread because they touch the dialog and the toast.
            new Thread() {
                @Override
                public void run() {
                    try {
                        ImageLoaderUtil.saveBitmapToFile(currentActivity, bitmap, timestamp);
                        // Recycled once it is written, since this bitmap is not read again.
                        bitmap.recycle();
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The path expects saveBitmapToFile to have written the file as
                                // the timestamp plus .png in the image folder.
                                uploadAvatar(AppConfig.IMAGE_FLODER_PATH + timestamp + ".png");
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                showToast(R.string.select_photo_fail);
                            }
                        });
                    }
                }
            }.start();
        } else {
            showToast(R.string.select_photo_fail);
        }
    }

    private void uploadAvatar(String filePath) {
        // Empty paths are rejected before any request is made.
        if (StringUtils.isEmpty(filePath)) {
            showToast(R.string.thumb_isnull);
            return;
        }
        // The upload is sent under the current member id, and the progress dialog opened in
        // saveCroppedImage stays up until onSuccess or onFailure.
        CTMediaCloudRequest.getInstance().uploadAccountThumb(AccountUtils.getMemberId(currentActivity), filePath, ThumbEntity.class, new UploadSubscriber() {
            @Override
            public void onSuccess(Object t) {
                handleThumb((ThumbEntity) t);
            }

            public void handleThumb(ThumbEntity thumb) {
                progressDialog.dismiss();
                // Only the thumb field of the stored account is replaced, then the whole entity is
                // saved back.
                AccountEntity entity = AccountUtils.getAccountEntity(currentActivity);
                entity.setThumb(thumb.getThumb());
                // The new avatar is shown at once from the returned URL.
                imageLoader.displayImage(thumb.getThumb(), avatarImage);
                saveAccount(entity);
            }

            @Override
            public void onFailure(Throwable error) {
                progressDialog.dismiss();
                showToast(R.string.requestfail);
            }

            @Override
            public void onLoading(long total, long current) {
            }
        });
    }

    private void saveAccount(AccountEntity account) {
        AccountUtils.setAccountEntity(currentActivity, account);
        // Posts a successful LOGIN event so that listeners for login events pick up the updated
        // account.
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGIN, true));
    }

    private boolean checkLoginForMessage() {
        if (AccountUtils.isLogin(currentActivity)) {
            return true;
        } else {
            // The MY_MESSAGE login type lets afterLogin open the message screen once that login
            // succeeds.
            ActivityUtils.startLoginActivity(currentActivity, LoginType.MY_MESSAGE);
            return false;
        }
    }

    @Override
    public void afterLogin(LoginAccountEntity loginAccountEntity) {
        super.afterLogin(loginAccountEntity);
        // Only logins started from the message entry go on to MessageActivity; the LOGIN event
        // posted by saveAccount does not match.
        if (loginAccountEntity.isSuccess && loginAccountEntity.loginType == LoginType.MY_MESSAGE) {
            openActivity(MessageActivity.class);
            AnimationUtil.setActivityAnimation(currentActivity, 0);
        }
    }

    BaseFragment.PermissionCallback permissionCallback = new BaseFragment.PermissionCallback() {
        @Override
        public void noPermission(List<String> noPermissions) {
            // An empty list means every requested permission was granted, so the camera opens with
            // the file name chosen before the request.
            if (noPermissions.size() == 0) {
                MediaUtils.startCamera(FiveMyFragment.this, 600, photoTimestamp + ".jpg");
            } else {
                // The dialog appears only when the system will no longer show its own prompt. Both
                // of its buttons just dismiss it, so the user has to pick the camera option again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, noPermissions.get(0))) {
                    ActivityUtils.showPermDialog(currentActivity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                        @Override
                        public void onPositiveClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    };

    @Override
    protected boolean isLoginRequired() {
        // The page stays open to guests, and the avatar, platform and message actions each check
        // login themselves.
        return false;
    }
}
