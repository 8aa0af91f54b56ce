/*
 * Builds a grid of share targets from the ShareSDK platforms that are available at construction.
 * These are followed by a "more" entry and, when requested, a collect entry whose look follows
 * setCollected. Each entry is a ShareModuleEntity created from a type number: 1 to 5 for
 * platforms, 6 for more and 7 for collect. getItemView binds each entry through a holder kept in
 * the view's tag.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class ShareGridAdapter extends BaseListAdapter<ShareModuleEntity> {

    public ShareGridAdapter(Context context, boolean isShowCollect) {
        // The items are built only here; nothing in this class rebuilds them later.
        loadShareItems(context, isShowCollect);
    }

    private void loadShareItems(Context context, boolean isShowCollect) {
        // The order is fixed: WeChat, Moments, Weibo, QQ, Qzone, more, collect. A platform is left
        // out when ShareSDK.getPlatform returns null. For example, with only WeChat and QQ
        // available and collect shown, the types are 1, 4, 6, 7.
        List<ShareModuleEntity> shareModuleEntities = new ArrayList<>();
        // 微信
        Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
        if (mPlatform != null) {
            shareModuleEntities.add(new ShareModuleEntity(1));
        }

        // 朋友圈
        mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
        if (mPlatform != null) {
            shareModuleEntities.add(new ShareModuleEntity(2));
        }

        // 新浪微博
        mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (mPlatform != null) {
            shareModuleEntities.add(new ShareModuleEntity(3));
        }

        // QQ
        mPlatform = ShareSDK.getPlatform(QQ.NAME);
        if (mPlatform != null) {
            shareModuleEntities.add(new ShareModuleEntity(4));
        }

        //Qzone
        mPlatform = ShareSDK.getPlatform(QZone.NAME);
        if (mPlatform != null) {
            shareModuleEntities.add(new ShareModuleEntity(5));
        }

        // 更多
        shareModuleEntities.add(new ShareModuleEntity(6));

        // 收藏
        if (isShowCollect) {
            shareModuleEntities.add(new ShareModuleEntity(7));
        }

        this.context = context;
        // context and list are inherited from BaseListAdapter.
        list = shareModuleEntities;
    }

    public void setCollected(boolean isCollected) {
        List<ShareModuleEntity> modules = list;
        // Only the first type 7 entry changes. If there is no such entry nothing changes, but the
        // grid is still told to refresh.
        for (ShareModuleEntity item : modules) {
            if (item.type == 7) {
                item.isCollected = isCollected;
                break;
            }
        }
        notifyDataSetChanged();
    }

    private class ShareViewHolder {

        TextView iconView;
        TextView textView;

        ShareViewHolder(View item) {
            iconView = (TextView) item.findViewById(R.id.share_image);
            textView = (TextView) item.findViewById(R.id.share_text);
        }

        void bind(ShareModuleEntity viewEntity) {
            // Every entry takes its icon and label from the entity's resource ids.
            iconView.setBackgroundResource(viewEntity.drawableId);
            textView.setText(viewEntity.textId);

            // The collect entry then swaps in the collected or uncollected icon glyph and colours
            // it with the theme colour when collected, or with color_333333 when not.
            if (viewEntity.type == 7) {
                int iconTextId = viewEntity.isCollected ? R.string.text_icon_five_collected : R
                        .string.text_icon_five_uncollected;
                int textColor = viewEntity.isCollected ? ActivityUtils.getThemeColor(context) : context
                        .getResources().getColor(R.color.color_333333);
                BgTool.setTextColorAndIcon(context, iconView, iconTextId, iconTextId);
                iconView.setTextColor(textColor);
            }
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder = null;

        // A recycled view without a tag is treated like a missing one and gets a new view and
        // holder, so every returned view carries a ShareViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ShareViewHolder(convertView = LayoutInflater.from(context).inflate(R.layout
                    .five_share_gridview_item, parent, false));
            // Each cell is a quarter of the screen width; for example, 1080 px gives 270 px per
            // cell.
            AbsListView.LayoutParams p = new AbsListView.LayoutParams
                    (ScreenUtils.getScreenWidth(context) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(p);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }

        holder.bind(list.get(position));

        return convertView;
    }
}
