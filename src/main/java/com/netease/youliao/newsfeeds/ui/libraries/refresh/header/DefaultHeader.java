/*
 * Provides a pull-to-refresh header view that inflates a layout holding a loading icon and a text
 * label, then reacts to callbacks from the refresh layout. The labels come from the feeds UI
 * option read from the shared configure singleton at construction, and onStateChanged swaps them
 * as the header moves between pulling, release, refreshing and loading states. onStartAnimator
 * spins the icon with a linear rotation, and onFinish stops it and shows the completion string, so
 * the spin runs from the start call until finish.
 */
package com.netease.youliao.newsfeeds.ui.libraries.refresh.header;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshHeader;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshKernel;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshLayout;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.constant.RefreshState;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.constant.SpinnerStyle;

/**
 * 下拉刷新的默认实现类
 */
public class DefaultHeader extends RelativeLayout implements RefreshHeader {
    protected int mBackgroundColor;
    /**
     * Returned by getSpinnerStyle; it starts as Translate and nothing shown here changes it.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected RefreshKernel mRefreshKernel;
    private Animation mLoadAnimation;

    private ImageView mRefreshLoadView;
    private TextView mRefreshText;

    private NNFFeedsUIOption nnfFeedsUIOption;

    public DefaultHeader(Context context) {
        super(context);
        // The option is read before initView so onStateChanged has labels to show; its text color
        // is not applied here, only in setNNFeedsUIOption.
        nnfFeedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;
        initView(context, null);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        nnfFeedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;
        initView(context, attrs);
    }

    public DefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        nnfFeedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DefaultHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        nnfFeedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children to the header, so the
        // findViewById lookups below search them.
        inflate(context, R.layout.nnf_view_refresh_header, this);

        mRefreshLoadView = findViewById(R.id.img_network_loading);
        mRefreshText = findViewById(R.id.tv_refresh_head);

        mLoadAnimation = AnimationUtils.loadAnimation(context, R.anim.nnf_rotate_loading);
        // The linear interpolator keeps the rotation speed constant, replacing whatever
        // interpolator the animation resource sets.
        mLoadAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Replaces the option used for later state labels and applies its text color at once.
     */
    public void setNNFeedsUIOption(NNFFeedsUIOption option) {
        nnfFeedsUIOption = option;
        initCustomView();
    }

    private void initCustomView() {
        // Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException for
        // a refreshTextColor it cannot parse.
        mRefreshText.setTextColor(Color.parseColor(nnfFeedsUIOption.refreshTextColor));
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // Only the kernel is kept; the height arguments are ignored.
        this.mRefreshKernel = kernel;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        mRefreshLoadView.startAnimation(mLoadAnimation);
    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean isSuccess) {
        // Stops the rotation begun in onStartAnimator; isSuccess does not change the text, so
        // success and failure both show the completion string.
        mRefreshLoadView.clearAnimation();
        mRefreshText.setText(R.string.refresh_complete);
        return 0;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Only PullDownToRefresh touches icon visibility, and states not listed leave both text
        // and icon as they were; Refreshing and Loading share loadingText.
        switch (newState) {
            case PullDownToRefresh:
                mRefreshText.setText(nnfFeedsUIOption.pullingText);
                mRefreshLoadView.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                mRefreshText.setText(nnfFeedsUIOption.loadingText);
                break;
            case ReleaseToRefresh:
                mRefreshText.setText(nnfFeedsUIOption.releaseToRefreshText);
                break;
            case Loading:
                mRefreshText.setText(nnfFeedsUIOption.loadingText);
                break;
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
    }

}
