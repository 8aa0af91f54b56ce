/*
 * Builds the bottom-sheet dialog that news detail pages use for sharing and extra actions. share
 * and showActionDialog both lead into showPanel: share passes a bottom view so the grid can toggle
 * the favourite, and showActionDialog passes the detail callback so the font-size row can appear.
 * Tapping a platform or copy-link closes the dialog, while toggling the favourite keeps it open
 * and only refreshes the grid. openComment starts the comment screen for a result.
 */
package com.drabetro.cloud.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cytero.librarys.utils.ShareSDKUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.drabetro.cloud.adapters.ShareGridAdapter;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.ganyun.NewsDetailCallback;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.sohu.cyan.android.sdk.activity.CyanCommentActivity;
import com.wondertek.cj_yun.R;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 详情页的分享面板（分享平台、复制链接、收藏）、更多面板（另加正文字号）和评论页
 */
public class NewsActionHelper {
    /**
     * Font options from small to bigger; the array index is the size value saved to preferences
     * and compared when marking the selected option.
     */
    private static final int[] FONT_VIEWS = {R.id.font_small, R.id.font_middle, R.id.font_big, R.id.font_bigger};

    /**
     * bottomView 不为空时面板里有收藏
     */
    public static void share(Activity activity, NewsDetailEntity newsDetail, FiveNewsDetailBottomView bottomView) {
        showPanel(activity, newsDetail, bottomView, null);
    }

    public static void showActionDialog(Context context, NewsDetailCallback callback) {
        // Without a loaded detail entity there is nothing to share, so no dialog opens.
        if (callback.getNewsDetailEntity() == null) {
            return;
        }
        showPanel(context, callback.getNewsDetailEntity(), null, callback);
    }

    public static void openComment(Activity activity, NewsDetailEntity newsDetail, FiveNewsDetailBottomView bottomView) {
        Intent intent = new Intent(activity, CyanCommentActivity.class);
        intent.putExtra("topicSourceId", newsDetail.getContentid());
        intent.putExtra("topicTitle", newsDetail.getTitle());
        // Request code 501 lets the caller recognize the comment screen's result in
        // onActivityResult.
        activity.startActivityForResult(intent, 501);
    }

    private static void showPanel(final Context context, final NewsDetailEntity newsDetail, final FiveNewsDetailBottomView bottomView, final NewsDetailCallback fontCallback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.five_share_dialog);
        // The second argument tells the adapter whether a bottom view, and so a favourite toggle,
        // is present; its current state is copied in before display.
        final ShareGridAdapter adapter = new ShareGridAdapter(context, bottomView != null);
        if (bottomView != null) {
            adapter.setCollected(bottomView.isCollected());
        }
        GridView grid = (GridView) dialog.findViewById(R.id.share_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareModuleEntity item = adapter.getItem(position);
                if (item.type == ShareModuleEntity.COLLECT) {
                    // The toggle runs through the bottom view, and its listener updates the grid
                    // so the panel icon follows the new state without closing.
                    bottomView.toggleCollect(new FiveNewsDetailBottomView.OnCollectListener() {
                        @Override
                        public void onCollectStateChanged(boolean isCollect) {
                            adapter.setCollected(isCollect);
                        }
                    });
                    return;
                }
                // Every other action closes the panel before acting.
                dialog.dismiss();
                if (item.type == ShareModuleEntity.LINK) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // A null share url is copied as an empty string instead of null.
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", newsDetail.getShare_url() == null ? "" : newsDetail.getShare_url()));
                    ToastUtils.show(context, R.string.detail_copied);
                } else {
                    // platformName maps the grid type to a ShareSDK platform name; summary, url,
                    // image and title come straight from the detail.
                    ShareSDKUtils.showShare(context, 1, platformName(item.type), newsDetail.getSummary(), newsDetail.getShare_url(), newsDetail.getShare_image(), newsDetail.getTitle());
                }
            }
        });
        View fontLayout = dialog.findViewById(R.id.font_layout);
        // The font row appears only when opened from the action dialog and the detail allows it;
        // otherwise it is hidden.
        if (fontCallback != null && newsDetail.isShowFontView()) {
            for (int i = 0; i < FONT_VIEWS.length; i++) {
                // Copied into a final local so each click listener keeps its own index.
                final int size = i;
                TextView fontView = (TextView) dialog.findViewById(FONT_VIEWS[i]);
                fontView.setSelected(size == SharePreferenceHelper.getNewsDetailFontSize(context));
                fontView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePreferenceHelper.setNewsDetailFontSize(context, size);
                        fontCallback.applyFontSize();
                        dialog.dismiss();
                    }
                });
            }
        } else {
            fontLayout.setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Set after show so the sheet sits at the bottom at full screen width and wraps its
        // content height.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Any type not listed here, unknown ones included, falls back to QZone.
     */
    private static String platformName(int type) {
        switch (type) {
            case ShareModuleEntity.WECHAT:
                return Wechat.NAME;
            case ShareModuleEntity.FRIEND_CIRCLE:
                return WechatMoments.NAME;
            case ShareModuleEntity.WEIBO:
                return SinaWeibo.NAME;
            case ShareModuleEntity.QQ:
                return QQ.NAME;
            default:
                return QZone.NAME;
        }
    }
}
