/*
 * Builds the rows of the more-videos list in code and fills them from a list of news items. Each
 * holder stacks a title, a JCVideoPlayer that holds a cover image and is sized 16:9, and a
 * right-aligned bar with share and report icons. onBindViewHolder picks the video address and
 * cover from the item's first video. It sends icon taps to the hosting DefaultMoreVideosActivity,
 * so the adapter must be built with that activity. activeVideo, showVideo and vanishVideo take a
 * row view and reach its holder through the tag set in onCreateViewHolder.
 */
package com.netease.youliao.newsfeeds.ui.core.details.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.NNFVideoCell;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.core.details.DefaultMoreVideosActivity;
import com.netease.youliao.newsfeeds.ui.libraries.jcvideoplayer_lib.JCVideoPlayer;
import com.netease.youliao.newsfeeds.ui.utils.LayoutParamsHelper;
import com.netease.youliao.newsfeeds.ui.utils.NosGlideUtil;

import java.util.List;

/**
 * Rows of the more-videos page: title over the video's cover and player, then share (when a share
 * callback is set) and report. The active row plays; showVideo shows a row's video area at full
 * strength, vanishVideo dims it. Each row's view holds its holder as tag.
 */
public class MoreVideoAdapter extends RecyclerView.Adapter<MoreVideoAdapter.MoreVideoViewHolder> {
    private final Activity mActivity;
    private final List<NNFNewsInfo> mNewsInfos;
    /**
     * Controls only the share icon; the report icon is shown on every row.
     */
    private final boolean mShowShare;

    public MoreVideoAdapter(Activity activity, List<NNFNewsInfo> newsInfos, boolean showShare) {
        mActivity = activity;
        mNewsInfos = newsInfos;
        mShowShare = showShare;
    }

    @Override
    public MoreVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = new LinearLayout(mActivity);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MoreVideoViewHolder holder = new MoreVideoViewHolder(itemView);
        // Storing the holder as the row's tag lets activeVideo get back from a bare view to its
        // player.
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(MoreVideoViewHolder holder, int position) {
        final NNFNewsInfo newsInfo = mNewsInfos.get(position);
        holder.title.setText(newsInfo.title);
        // Only the first video is used; a null or empty videos array leaves video null.
        NNFVideoCell video = newsInfo.videos == null || newsInfo.videos.length == 0 ? null : newsInfo.videos[0];
        // Prefers the HD address and falls back to SD when HD is null or empty. For example, an
        // empty mp4HdUrl with mp4SdUrl "a.mp4" plays "a.mp4", and with no video the player gets an
        // empty string.
        String url = video == null ? "" : (TextUtils.isEmpty(video.mp4HdUrl) ? video.mp4SdUrl : video.mp4HdUrl);
        holder.player.setUp(url);
        // Prefers largeCover and falls back to cover; with no video, null is passed to
        // NosGlideUtil.
        String cover = video == null ? null : (TextUtils.isEmpty(video.largeCover) ? video.cover : video.largeCover);
        NosGlideUtil.setCoverTarget(mActivity, holder.cover, cover);
        holder.share.setVisibility(mShowShare ? View.VISIBLE : View.GONE);
        // The listener is set even when the icon is hidden, but a GONE view receives no taps.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DefaultMoreVideosActivity) mActivity).onShareClick(newsInfo);
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DefaultMoreVideosActivity) mActivity).onMoreFuncClick(newsInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsInfos.size();
    }

    /**
     * Shows the row at full opacity first, then starts the video only if it is not already
     * playing, so repeated calls on the same row do not restart it. A view with no holder tag is
     * only shown.
     */
    public void activeVideo(View view) {
        MoreVideoViewHolder holder = (MoreVideoViewHolder) view.getTag();
        showVideo(view);
        if (holder != null && !holder.player.isPlaying()) {
            holder.player.startVideo();
        }
    }

    public void showVideo(View view) {
        view.setAlpha(1f);
    }

    /**
     * Sets the passed view to 40% opacity; showVideo puts it back to 1.
     */
    public void vanishVideo(View view) {
        view.setAlpha(0.4f);
    }

    public class MoreVideoViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView cover;
        final JCVideoPlayer player;
        final ImageView share;
        final ImageView more;

        MoreVideoViewHolder(LinearLayout itemView) {
            super(itemView);
            // Converts 12 dp to pixels, and this padding is shared by the title and both icons.
            int padding = (int) (12 * itemView.getResources().getDisplayMetrics().density);
            title = new TextView(itemView.getContext());
            title.setTextColor(Color.WHITE);
            title.setPadding(padding, padding, padding, padding);
            itemView.addView(title);
            player = new JCVideoPlayer(itemView.getContext());
            cover = new ImageView(itemView.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover is added inside the player view, not to the row, so it takes the player's
            // 16:9 area.
            player.addView(cover);
            itemView.addView(player);
            LayoutParamsHelper.resetParams16_9(player);
            LinearLayout bar = new LinearLayout(itemView.getContext());
            // Right gravity puts both icons at the right edge of the full-width bar.
            bar.setGravity(Gravity.RIGHT);
            share = new ImageView(itemView.getContext());
            share.setImageResource(R.drawable.nnf_ic_nav_share);
            share.setPadding(padding, padding, padding, padding);
            bar.addView(share);
            more = new ImageView(itemView.getContext());
            more.setImageResource(R.drawable.nnf_ic_report_wrong);
            more.setPadding(padding, padding, padding, padding);
            bar.addView(more);
            itemView.addView(bar);
        }
    }
}
