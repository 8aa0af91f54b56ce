/*
 * Top bar for an account page. Back finishes the hosting activity, so the context must be an
 * Activity. Only back and the subscribe label register this view as their click listener. A
 * subscribe tap reports the opposite of the stored state to OnSubscribeClickListener. The view
 * does not flip that state itself; the owner calls setSubscribeState once it knows the result. The
 * share view is only looked up here, and the page handles its clicks.
 */
package com.drabetro.cloud.officialaccount.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

/**
 * 公众号页面顶部栏：返回、居中的账号名（滑过头部后显示）、关注和分享（id share，由页面监听）
 */
public class PublicPlatformNewsDetailTopView extends RelativeLayout implements View.OnClickListener
{
    private TextView titleView;
    private TextView subscribeView;
    private View shareView;
    /**
     * Last state set by setSubscribeState; false until bindData or setSubscribeState runs.
     */
    private boolean subscribed;
    private OnSubscribeClickListener listener;

    public interface OnSubscribeClickListener
    {
        void onAttentionStateChanged(boolean isAttention);
    }

    public PublicPlatformNewsDetailTopView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_platform_top, this);
        TextView backView = (TextView) findViewById(R.id.top_back);
        // Draws the back arrow from a text icon string in color_333333.
        BgTool.setTextColorAndIcon(context, backView, R.string.text_icon_back, R.color.color_333333, true);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_title);
        subscribeView = (TextView) findViewById(R.id.top_subscribe);
        subscribeView.setOnClickListener(this);
        shareView = findViewById(R.id.share);
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener listener)
    {
        this.listener = listener;
    }

    public void setShareVisible(boolean visible)
    {
        shareView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubscribeVisible(boolean visible)
    {
        subscribeView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTopCenterVisibility(int visibility)
    {
        // Takes a View visibility constant such as VISIBLE or GONE.
        titleView.setVisibility(visibility);
    }

    /**
     * shareEntity 为空（还没有分享信息）时不能分享
     */
    public void bindData(PlatformDetailEntity detailEntity, NewsDetailEntity shareEntity)
    {
        // A null account keeps the previous title and subscribe state.
        if (detailEntity != null)
        {
            titleView.setText(detailEntity.getAccountName());
            setSubscribeState(detailEntity.getIssubscribed() != 0);
        }
        // The share view is disabled, not hidden, so it keeps its place in the layout.
        shareView.setEnabled(shareEntity != null);
    }

    public void setSubscribeState(boolean subscribed)
    {
        this.subscribed = subscribed;
        subscribeView.setText(subscribed ? R.string.platform_followed : R.string.platform_follow);
    }

    @Override
    public void onClick(View v)
    {
        // Any other id can only be the subscribe label, because no other child uses this listener.
        if (v.getId() == R.id.top_back)
        {
            ((Activity) getContext()).finish();
        }
        else if (listener != null)
        {
            // Reports the wanted state only; subscribed is not changed here, so a failed request
            // leaves the label as it was.
            listener.onAttentionStateChanged(!subscribed);
        }
    }
}
