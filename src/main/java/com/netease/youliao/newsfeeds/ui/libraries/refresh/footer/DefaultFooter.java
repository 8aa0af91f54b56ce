/*
 * A footer view holding one centred line of text that changes with the layout's state. The pull
 * and release prompts come from string resources, and the loading text comes from a feeds UI
 * option object. That object starts as the one held by the shared custom configuration.
 * setFeedsUIOption can replace it and also sets the text colour. The footer moves with the
 * content, ignores colours, horizontal drags, pull progress and animation start, and reports no
 * delay when it finishes.
 */
package com.netease.youliao.newsfeeds.ui.libraries.refresh.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshFooter;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshKernel;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshLayout;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.constant.RefreshState;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.constant.SpinnerStyle;

/**
 * 上拉加载的默认实现: one line of text telling the state.
 */
public class DefaultFooter extends FrameLayout implements RefreshFooter {
    private final TextView mTextView;
    /**
     * loadingText is read from whichever option object is current at the moment Loading is
     * entered.
     */
    private NNFFeedsUIOption nnfFeedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;

    public DefaultFooter(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        // The padding is 16 dp above and below; at density 3 that is 48 px each.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(0, padding, 0, padding);
        mTextView.setText(R.string.nnf_footer_pulling);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFeedsUIOption(NNFFeedsUIOption option) {
        nnfFeedsUIOption = option;
        // parseColor throws IllegalArgumentException for text it cannot parse, so refreshTextColor
        // must be a colour string such as #RRGGBB.
        mTextView.setTextColor(Color.parseColor(option.refreshTextColor));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean isSuccess) {
        // Zero asks for no wait before the layout springs back.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Other states, such as None or the header's states, leave the last text showing. So after
        // a load ends, the loading text stays until the next upward pull.
        switch (newState) {
            case PullToUpLoad:
                mTextView.setText(R.string.nnf_footer_pulling);
                break;
            case ReleaseToLoad:
                mTextView.setText(R.string.nnf_footer_release);
                break;
            case Loading:
                mTextView.setText(nnfFeedsUIOption.loadingText);
                break;
        }
    }
}
