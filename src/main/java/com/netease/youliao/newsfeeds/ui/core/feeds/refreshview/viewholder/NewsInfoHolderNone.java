/*
 * Text-only feed row and the base for image rows: inflate finds the title, source, tag and delete
 * views and applies colors, text sizes and padding from nnfFeedsUIOption; refresh binds one news
 * item and switches read, top and ad styling. The delete button opens a feedback popup whose
 * choice reports the feedback and removes the news from the SDK and from the adapter. Adapter
 * listeners receive onPopWindowStatusChanged with true when the popup opens and false when it is
 * dismissed.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.UIUtil;
import com.netease.youliao.newsfeeds.ui.utils.FeedbackToastUtil;
import com.netease.youliao.newsfeeds.ui.utils.NNFUIConstants;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.netease.youliao.newsfeeds.ui.utils.PopWindowSamples;
import com.netease.youliao.newsfeeds.ui.utils.ScreenUtil;

public class NewsInfoHolderNone extends BaseRecycleViewHolder {

    private static final String TAG = "NewsInfoHolderNone";

    public static int resId = R.layout.nnf_item_news_info_pic_none;

    /**
     * Cached from mWrapNewsInfo by refresh; subclasses check it for null after calling
     * super.refresh.
     */
    protected NNFNewsInfo mNewsInfo;

    protected TextView mTvTitle;

    protected TextView mTvSource;

    protected TextView mTvTopTag;
    protected TextView mTvAdTag;
    protected View mIvDelete;

    public NewsInfoHolderNone(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView, context, recyclerView);
    }

    @Override
    public void inflate() {
        super.inflate();
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvSource = (TextView) view.findViewById(R.id.tv_source);
        mTvTopTag = (TextView) view.findViewById(R.id.tv_top_tag);
        mTvAdTag = (TextView) view.findViewById(R.id.tv_ad_tag);
        mIvDelete = view.findViewById(R.id.tv_feedback_list_delete);
        // The delete button shares this holder's onClick, which first runs the base row handling
        // and then opens the feedback popup.
        mIvDelete.setOnClickListener(this);

        // Must run after mTvTitle is found, since it sets the title text size.
        initCustomView();
        // cellMargin is read as left, right, top, bottom in dp and converted to pixels before use
        // as row padding.
        int leftPadding = UIUtil.dip2px(context, nnfFeedsUIOption.cellMargin[0]);
        int rightPadding = UIUtil.dip2px(context, nnfFeedsUIOption.cellMargin[1]);
        int topPadding = UIUtil.dip2px(context, nnfFeedsUIOption.cellMargin[2]);
        int bottomPadding = UIUtil.dip2px(context, nnfFeedsUIOption.cellMargin[3]);
        view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    private void initCustomView(){
        StateListDrawable drawable = new StateListDrawable();

        GradientDrawable normal=new GradientDrawable();
        normal.setColor(Color.parseColor(nnfFeedsUIOption.cellBackgroundColor));

        GradientDrawable pressed=new GradientDrawable();
        pressed.setColor(Color.parseColor(nnfFeedsUIOption.cellEnableBackgroundColor));

        // States are matched in the order added, so the pressed entry must come before the normal
        // one.
        drawable.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},pressed);
        drawable.addState(new int[]{0},normal);

        view.setBackgroundDrawable(drawable);

        mTvTitle.setTextSize(nnfFeedsUIOption.cellTitleSize);
    }

    @Override
    public void refresh(TAdapterItem<WrapNewsInfo> item) {
        if(item == null || item.getDataModel() == null) {
            return;
        }
        mWrapNewsInfo = item.getDataModel();
        mNewsInfo = mWrapNewsInfo.newsInfo;
        if(mNewsInfo == null) {
            return;
        }
        mTvTitle.setText(mNewsInfo.title);
        mTvSource.setText(mNewsInfo.source);
        mTvSource.setTextSize(nnfFeedsUIOption.sourceTextSize);
        mTvTitle.getPaint().setFakeBoldText(nnfFeedsUIOption.cellTitleBold);
        // readStatus 1 means read, which BaseRecycleViewHolder sets on click before notifying the
        // adapter, so the rebind switches to the read colors.
        if (mWrapNewsInfo.newsInfo.readStatus == 1){
            mTvTitle.setTextColor(Color.parseColor(nnfFeedsUIOption.cellTitleReadColor));
            mTvSource.setTextColor(ResourcesUtil.getColor(context,R.color.nnf_news_list_read));
        }else{
            mTvTitle.setTextColor(Color.parseColor(nnfFeedsUIOption.cellTitleColor));
            mTvSource.setTextColor(Color.parseColor(nnfFeedsUIOption.sourceTextColor));
        }
        if (NNFUIConstants.GROUP_TYPE_TOP.equals(mWrapNewsInfo.groupType)){
            mTvTopTag.setVisibility(View.VISIBLE);
        }else{
            mTvTopTag.setVisibility(View.GONE);
        }
        if ("ad".equals(mNewsInfo.infoType)) {
            mTvAdTag.setVisibility(View.VISIBLE);
        } else {
            mTvAdTag.setVisibility(View.GONE);
        }

        // Ads hide the delete button with INVISIBLE rather than GONE, so its space in the layout
        // is kept.
        if ("ad".equals(mNewsInfo.infoType)) {
            mIvDelete.setVisibility(View.INVISIBLE);
        } else {
            mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        // Base handling runs first; for a click on the delete button it does nothing, since that
        // view is not the row.
        super.onClick(v);
        if(R.id.tv_feedback_list_delete == v.getId()){
            // With no feedback categories the popup is not shown and only an error is logged.
            if(mNewsInfo.feedbacks == null || mNewsInfo.feedbacks.length < 1){
                NNFLogUtil.e(TAG, "负反馈类目为空");
                return;
            }
            PopupWindow popupWindow = PopWindowSamples
                    .createFeedbackPopUp(context, mNewsInfo.feedbacks, 0.9f,
                    new PopWindowSamples.IFeedbackClick() {
                        @Override
                        public boolean onViewClick(int idx, String[] feedbacks) {
                            // 负反馈数据点上报
                            NNFTracker.getInstance(v.getContext())
                                    .trackNewsFeedback(mNewsInfo, feedbacks);

                            //删除本地数据源
                            NNewsFeedsSDK.getInstance().removeTargetNews(mNewsInfo.infoId);
                            // The SDK copy is removed by infoId, then the adapter item at the
                            // position current when the choice is made.
                            getTRecyclerViewAdapter().removeItem(getAdapterPosition());

                            FeedbackToastUtil.makeLongToast(context,
                                    ResourcesUtil.getString(context, R.string.nnf_feedback_toast_tips));
                            return true;
                        }
                    });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Tells adapter listeners the popup closed, matching the true event sent after
                    // showing it.
                    getTRecyclerViewAdapter()
                            .onEventNotify("onPopWindowStatusChanged",
                            view, getAdapterPosition(), false);
                }
            });

            // 获取屏幕高度
            int displayHeight = ScreenUtil.getDisplayHeight(context);
            int screenWidth = ScreenUtil.getDisplayWidth(context);

            //获取距离顶部的高度
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int startY = location[1];
            // Room below the delete button's top edge, in pixels, measured against the display
            // height.
            int distance = displayHeight - startY;

            //设置弹框内容大小
            popupWindow.getContentView().measure(0, 0);
            // Measuring with zero specs, which are unspecified, gives the popup's natural height
            // before it is shown.
            int popHeight = popupWindow.getContentView().getMeasuredHeight();
            int popPos;
            // The popup opens below the button when the space left exceeds its height plus 50
            // pixels, otherwise above it; e.g. display 1920, button top 1700 and popup 300 give
            // 220, not above 350, so popPos is 1400.
            if (distance > popHeight + 50) {
                popPos = startY + v.getMeasuredHeight();
            } else {
                popPos = startY - popHeight;
            }

            // The x offset is half of the width left by the 0.9 fraction; e.g. 1080 pixels gives
            // 54.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                    (int) (screenWidth * (1 - 0.9f) / 2), popPos);
            getTRecyclerViewAdapter()
                    .onEventNotify("onPopWindowStatusChanged", view, getAdapterPosition(), true);
        }
    }
}
