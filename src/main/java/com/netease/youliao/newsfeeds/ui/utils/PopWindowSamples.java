/*
 * Builds ready-made popups: centred dialogs with one or two buttons, bottom sheets with a list or
 * a grid, and a multi-select feedback panel. Every PopupWindowView factory follows the same path:
 * create a full-screen popup, tint the parent of its content view translucent black, set its
 * height to the display height, inflate a layout, add it with centred or bottom gravity, fill
 * texts from resource ids and wire listeners. Each listener dismisses the popup when its callback
 * is null or returns true. Popups are returned unshown, so the caller shows them, for example with
 * showBelowActionBar.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFeedbackInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.view.popupwindowview.PopupWindowView;
import com.netease.youliao.newsfeeds.ui.core.feeds.adapter.FeedbackAdapter;

/**
 * Holds only static factories and callback interfaces and keeps no fields, so calls share no
 * state.
 */
public class PopWindowSamples {

    /**
     * @param positiveBtnClick 点击回调,不传或者返回true 自动dismiss掉
     * @param negativeBtnClick 点击回调,不传或者返回true 自动dismiss掉
     */
    public static PopupWindowView createSelectPop(final Context mContext, int titleResId, int contentResId, int positiveBtnResId, int negativeBtnResId
            , final IClick positiveBtnClick
            , final IClick negativeBtnClick){
        // Asks for MATCH_PARENT in both directions with centre gravity, so the dimmed backdrop can
        // cover the screen while the dialog is placed separately below.
        final PopupWindowView popupWindowView = new PopupWindowView(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Assumes the content view's parent is a LinearLayout; any other parent type would make
        // this cast throw ClassCastException. Painting that parent gives the translucent dim
        // around the dialog.
        LinearLayout rootView = (LinearLayout)popupWindowView.getContentView().getParent();
        rootView.setBackgroundColor(ResourcesUtil.getColor(mContext, R.color.nnf_transparent_black_60));
        // Sets the height to the display height in pixels rather than relying on the MATCH_PARENT
        // value alone.
        popupWindowView.setHeight(ScreenUtil.getDisplayHeight(mContext));
        View contentView = View.inflate(mContext, R.layout.nnf_pop_window_select, null);
        // Dialog width is 72% of the display width, truncated to an int. For example, 1080 px
        // gives (int) 777.6 = 777 px. The height wraps the inflated layout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (ScreenUtil.getDisplayWidth(mContext) * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        popupWindowView.addSubView(contentView, lp);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_alert_title);
        TextView edtContent = (TextView) contentView.findViewById(R.id.edt_alert_content);
        Button btnNegative = (Button) contentView.findViewById(R.id.btn_alert_negative);
        Button btnPositive = (Button) contentView.findViewById(R.id.btn_alert_positive);
        // Each id is resolved through ResourcesUtil.getString, so all four ids passed in must be
        // valid string resources.
        tvTitle.setText(ResourcesUtil.getString(mContext, titleResId));
        edtContent.setText(ResourcesUtil.getString(mContext, contentResId));
        btnPositive.setText(ResourcesUtil.getString(mContext, positiveBtnResId));
        btnNegative.setText(ResourcesUtil.getString(mContext, negativeBtnResId));
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result defaults to true, so a null callback dismisses on click. A callback
                // that returns false keeps the dialog open, and the caller must then dismiss it.
                boolean result = true;
                if (positiveBtnClick != null){
                    // Passes the clicked button's view id, so one IClick instance can serve both
                    // buttons and tell them apart.
                    result = positiveBtnClick.onViewClick(v.getId());
                }
                if (result){
                    popupWindowView.dismiss();
                }
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result = true;
                if (negativeBtnClick != null){
                    result = negativeBtnClick.onViewClick(v.getId());
                }
                if (result){
                    popupWindowView.dismiss();
                }
            }
        });

        return popupWindowView;
    }

    /**
     * @param btnClick 点击回调,不传或者返回true 自动dismiss掉
     */
    public static PopupWindowView createErrorPop(final Context mContext, int iconId, int contentResId,
                                                 int btnResId
            , final IClick btnClick){
        // Builds the same dimmed full-screen shell as createSelectPop, but with a single
        // acknowledge button and an icon.
        final PopupWindowView popupWindowView = new PopupWindowView(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        LinearLayout rootView = (LinearLayout)popupWindowView.getContentView().getParent();
        rootView.setBackgroundColor(ResourcesUtil.getColor(mContext, R.color.nnf_transparent_black_60));
        popupWindowView.setHeight(ScreenUtil.getDisplayHeight(mContext));
        View contentView = View.inflate(mContext, R.layout.nnf_pop_window_error, null);
        // Width is the display width minus twice the horizontal margin dimension. For example,
        // 1080 px with a 48 px margin gives 1080 - 96 = 984 px, leaving equal gaps on both sides.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ScreenUtil.getDisplayWidth(mContext)-2*(int)ResourcesUtil.getDimenPxSize(mContext, R.dimen.nnf_pop_margin_horizontal)
                ,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        popupWindowView.addSubView(contentView, lp);

        ImageView imgIcon = (ImageView) contentView.findViewById(R.id.iv_alert_icon);
        TextView edtContent = (TextView) contentView.findViewById(R.id.edt_alert_content);
        Button btnKnow = (Button) contentView.findViewById(R.id.btn_alert_known);
        // iconId is used directly as a drawable resource, unlike the texts, which go through
        // ResourcesUtil.
        imgIcon.setImageResource(iconId);
        edtContent.setText(ResourcesUtil.getString(mContext, contentResId));
        btnKnow.setText(ResourcesUtil.getString(mContext, btnResId));
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dismissal rule as the other factories: a missing callback or a true return
                // closes the popup.
                boolean result = true;
                if (btnClick != null){
                    result = btnClick.onViewClick(v.getId());
                }
                if (result){
                    popupWindowView.dismiss();
                }
            }
        });

        return popupWindowView;
    }



    /**
     * @param btnClick 点击回调,不传或者返回true 自动dismiss掉
     */
    public static PopupWindowView createNoticePop(final Context mContext,int contentResId,
                                                  int btnResId
            , final IClick btnClick){
        // Notice variant: the same shell and 72% width as createSelectPop, but with no title or
        // icon and one button.
        final PopupWindowView popupWindowView = new PopupWindowView(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        LinearLayout rootView = (LinearLayout)popupWindowView.getContentView().getParent();
        rootView.setBackgroundColor(ResourcesUtil.getColor(mContext, R.color.nnf_transparent_black_60));
        popupWindowView.setHeight(ScreenUtil.getDisplayHeight(mContext));
        View contentView = View.inflate(mContext, R.layout.nnf_pop_window_notice, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (ScreenUtil.getDisplayWidth(mContext) * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        popupWindowView.addSubView(contentView, lp);

        // Looks up the notice layout's own ids, which differ from the alert ids used by the select
        // and error layouts.
        TextView edtContent = (TextView) contentView.findViewById(R.id.tv_notice_content);
        Button btnKnow = (Button) contentView.findViewById(R.id.btn_notice_sure);
        edtContent.setText(ResourcesUtil.getString(mContext, contentResId));
        btnKnow.setText(ResourcesUtil.getString(mContext, btnResId));
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null btnClick or a true return dismisses; false leaves the notice showing.
                boolean result = true;
                if (btnClick != null){
                    result = btnClick.onViewClick(v.getId());
                }
                if (result){
                    popupWindowView.dismiss();
                }
            }
        });

        return popupWindowView;
    }



    /**
     * @param positiveBtnClick 点击回调,不传或者返回true 自动dismiss掉
     * @param negativeBtnClick 点击回调,不传或者返回true 自动dismiss掉
     */
    public static PopupWindowView createMutiNoticesPop(final Context mContext, int titleResId, int contentResId, int positiveBtnResId, int negativeBtnResId
            , final IClick positiveBtnClick
            , final IClick negativeBtnClick){
        // Two-button dialog like createSelectPop, but built on the multi-notice layout with its
        // own title, content and button ids.
        final PopupWindowView popupWindowView = new PopupWindowView(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        LinearLayout rootView = (LinearLayout)popupWindowView.getContentView().getParent();
        rootView.setBackgroundColor(ResourcesUtil.getColor(mContext, R.color.nnf_transparent_black_60));
        popupWindowView.setHeight(ScreenUtil.getDisplayHeight(mContext));
        View contentView = View.inflate(mContext, R.layout.nnf_pop_window_muti_notices, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (ScreenUtil.getDisplayWidth(mContext) * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        popupWindowView.addSubView(contentView, lp);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_notice_title);
        TextView edtContent = (TextView) contentView.findViewById(R.id.tv_notice_content);
        // The "positive" argument drives the business button and the "negative" argument drives
        // the cancel button of this layout.
        Button btnPositive = (Button) contentView.findViewById(R.id.btn_notice_business);
        Button btnNegative = (Button) contentView.findViewById(R.id.btn_notice_cancel);
        tvTitle.setText(ResourcesUtil.getString(mContext, titleResId));
        edtContent.setText(ResourcesUtil.getString(mContext, contentResId));
        btnPositive.setText(ResourcesUtil.getString(mContext, positiveBtnResId));
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Texts and listeners are set one button at a time here. The order has no effect,
                // because nothing is shown until the caller shows the popup.
                boolean result = true;
                if (positiveBtnClick != null){
                    result = positiveBtnClick.onViewClick(v.getId());
                }
                if (result){
                    popupWindowView.dismiss();
                }
            }
        });
        btnNegative.setText(ResourcesUtil.getString(mContext, negativeBtnResId));
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative path follows the same rule: dismiss unless the callback exists and
                // returns false.
                boolean result = true;
                if (negativeBtnClick != null){
                    result = negativeBtnClick.onViewClick(v.getId());
                }
                if (result){
                    popupWindowView.dismiss();
                }
            }
        });

        return popupWindowView;
    }

    /**
     * @param positiveBtnClick 点击回调,不传或者返回true 自动dismiss掉
     * @param negativeBtnClick 点击回调,不传或者返回true 自动dismiss掉
     */
    public static PopupWindowView createContentPop(final Context mContext, int titleResId, View contentView, int positiveBtnResId, int negativeBtnResId
            , final IClick positiveBtnClick
            , final IClick negativeBtnClick){
        // Two-button dialog whose body is a caller-supplied view placed into a frame, instead of a
        // text resource.
        final PopupWindowView popupWindowView = new PopupWindowView(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        LinearLayout rootView = (LinearLayout)popupWindowView.getContentView().getParent();
        rootView.setBackgroundColor(ResourcesUtil.getColor(mContext, R.color.nnf_transparent_black_60));
        popupWindowView.setHeight(ScreenUtil.getDisplayHeight(mContext));
        View rootContentView = View.inflate(mContext, R.layout.nnf_pop_window_content, null);
        // Uses the same margin-based width as createErrorPop, not the 72% width of the text
        // dialogs.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ScreenUtil.getDisplayWidth(mContext)-2*(int)ResourcesUtil.getDimenPxSize(mContext, R.dimen.nnf_pop_margin_horizontal)
                ,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        popupWindowView.addSubView(rootContentView, lp);

        TextView tvTitle = (TextView) rootContentView.findViewById(R.id.tv_alert_title);
        FrameLayout frContent = (FrameLayout) rootContentView.findViewById(R.id.frame_alert_content);
        // A null contentView leaves the content frame empty while the title and buttons are still
        // set up.
        if (contentView != null){
            // A view that already has a parent makes ViewGroup.addView throw
            // IllegalStateException, so it is detached first. Note that removeAllViews clears
            // every child of that old parent, not only contentView.
            ViewParent parent = contentView.getParent();
            if (parent != null && parent instanceof ViewGroup){
                ((ViewGroup) parent).removeAllViews();
            }
            frContent.addView(contentView);
        }
        Button btnNegative = (Button) rootContentView.findViewById(R.id.btn_alert_negative);
        Button btnPositive = (Button) rootContentView.findViewById(R.id.btn_alert_positive);
        tvTitle.setText(ResourcesUtil.getString(mContext, titleResId));
        btnPositive.setText(ResourcesUtil.getString(mContext, positiveBtnResId));
        btnNegative.setText(ResourcesUtil.getString(mContext, negativeBtnResId));
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share the rule that a null callback, or one returning true,
                // dismisses the popup.
                boolean result = true;
                if (positiveBtnClick != null){
                    result = positiveBtnClick.onViewClick(v.getId());
                }
                if (result){
                    popupWindowView.dismiss();
                }
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result = true;
                if (negativeBtnClick != null){
                    result = negativeBtnClick.onViewClick(v.getId());
                }
                if (result){
                    popupWindowView.dismiss();
                }
            }
        });

        return popupWindowView;
    }

    /**
     * 在状态栏和 ActionBar 下方显示 pop
     */
    public static void showBelowActionBar(PopupWindowView popView, View parent, boolean rotate){
        // The offset is the status bar height plus the action bar height dimension. For example,
        // 63 px + 144 px places the popup 207 px from the top.
        int offset = ScreenUtil.getStatusBarHeight(parent.getContext()) + ResourcesUtil.getDimenPxSize(parent.getContext(), R.dimen.nnf_action_bar_height);
        // Uses gravity 0 with x 0 and y offset, and forwards rotate unchanged to
        // PopupWindowView.showAtLocation.
        popView.showAtLocation(parent, 0, 0, offset, rotate);
        // The bottom padding equals the downward shift, so a popup whose height was set to the
        // full display height keeps its laid-out content inside the part that remains on screen.
        popView.getContentView().setPadding(0, 0, 0, offset);//使popview整体内容上移offset
    }


    /**
     * titleId=-1代表不需要标题
     */
    public static PopupWindowView createPopUpMenu(final Context context, int titleId, int cancelId, String[] list, final IClick btnClick, final IItemClick itemClick) {
        // Bottom-sheet menu: a full-screen dimmed popup whose content sits at the bottom edge.
        final PopupWindowView filterPopView = new PopupWindowView(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        LinearLayout rootView = (LinearLayout)filterPopView.getContentView().getParent();
        rootView.setBackgroundColor(ResourcesUtil.getColor(context, R.color.nnf_transparent_black_60));
        filterPopView.setHeight(ScreenUtil.getDisplayHeight(context));
        View contentView = View.inflate(context, R.layout.nnf_layout_pop_up_menu, null);
        // The sheet spans the full width and wraps its height, pinned to the bottom by the gravity
        // set below.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        filterPopView.addSubView(contentView, lp);

        View lineTitle = contentView.findViewById(R.id.divider_title);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        // -1 is the sentinel for "no title", and it hides both the title and its divider. Any
        // other value goes to TextView.setText(int) and must be a string resource id.
        if (-1 == titleId) {
            lineTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            lineTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleId);
        }
        ListView lvSwitchList = (ListView) contentView.findViewById(R.id.lv_switch_list);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.txt_cancel);
        // cancelId also goes to setText(int), so it must be a string resource id and cannot be -1.
        tvCancel.setText(cancelId);
        // The string array is handed straight to the adapter, and item positions in callbacks
        // index into that array.
        lvSwitchList.setAdapter(new PopUpMenuSwitchAdapter(context, list));
        lvSwitchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean result = true;
                if (itemClick != null){
                    // The item callback receives the ListView's own arguments, so position matches
                    // the index in list.
                    result = itemClick.onItemClick(parent, view, position, id);
                }
                // The isShowing check skips dismiss when the popup is already closed, for example
                // when the callback dismissed it itself.
                if (result && filterPopView.isShowing()) {
                    filterPopView.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean result = true;
                if (btnClick != null){
                    result = btnClick.onViewClick(view.getId());
                }
                // Cancel follows the same rule, with the cancel view's id passed to btnClick.
                if (result && filterPopView.isShowing()) {
                    filterPopView.dismiss();
                }
            }
        });
        return filterPopView;
    }

    /**
     * titleId=-1代表不需要标题
     */
    public static PopupWindowView createSharePopUp(final Context context, int titleId, int cancelId, Pair<String, Integer>[] list, final IClick btnClick, final IItemClick itemClick) {
        // Same bottom-sheet shell as createPopUpMenu, using the share layout with a GridView
        // instead of a ListView.
        final PopupWindowView filterPopView = new PopupWindowView(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        LinearLayout rootView = (LinearLayout)filterPopView.getContentView().getParent();
        rootView.setBackgroundColor(ResourcesUtil.getColor(context, R.color.nnf_transparent_black_60));
        filterPopView.setHeight(ScreenUtil.getDisplayHeight(context));
        View contentView = View.inflate(context, R.layout.nnf_layout_pop_up_share, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        filterPopView.addSubView(contentView, lp);

        View lineTitle = contentView.findViewById(R.id.divider_title);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        // -1 hides the title and divider; otherwise titleId is treated as a string resource.
        if (-1 == titleId) {
            lineTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            lineTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleId);
        }
        GridView gvShareList = (GridView) contentView.findViewById(R.id.lv_switch_grid);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.txt_cancel);
        tvCancel.setText(cancelId);
        // The Pair array is handed unchanged to the share adapter, and grid positions index into
        // it.
        gvShareList.setAdapter(new PopUpMenuShareAdapter(context, list));
        gvShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean result = true;
                if (itemClick != null){
                    result = itemClick.onItemClick(parent, view, position, id);
                }
                // Dismisses only when the callback is absent or returns true and the popup is
                // still showing.
                if (result && filterPopView.isShowing()) {
                    filterPopView.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean result = true;
                if (btnClick != null){
                    result = btnClick.onViewClick(view.getId());
                }
                // Cancel uses the same dismissal check as item clicks.
                if (result && filterPopView.isShowing()) {
                    filterPopView.dismiss();
                }
            }
        });
        return filterPopView;
    }

    /**
     *  反馈弹出框
     * @param list  第一项不在列表中显示，其 value 作为回调结果的第一项
     * @param widthRatio 弹窗占屏幕的宽度比例
     */
    public static  PopupWindow createFeedbackPopUp(final Context context, final NNFeedbackInfo[] list, float widthRatio, final IFeedbackClick feedbackClick) {
        // list must hold at least one entry; an empty array makes the size -1 and throws
        // NegativeArraySizeException. For example, 4 entries give a 3-entry dataList made of
        // list[1] through list[3].
        NNFeedbackInfo[] dataList = new NNFeedbackInfo[list.length - 1];
        for (int i = 1; i < list.length; i++) {
            dataList[i - 1] = list[i];
        }
        View contentView = View.inflate(context, R.layout.nnf_layout_pop_up_feedback, null);
        // A plain focusable PopupWindow, not a PopupWindowView. Its width is widthRatio of the
        // display width, for example 0.9 × 1080 = 972 px, and its height wraps the content.
        final PopupWindow feedbackPopView = new PopupWindow(contentView, (int)(ScreenUtil.getDisplayWidth(context) * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable, so only the inflated layout's own drawing is visible
        // around the panel.
        feedbackPopView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Disabling clipping lets the window be placed partly past the screen edges when the
        // caller shows it.
        feedbackPopView.setClippingEnabled(false);
        feedbackPopView.setAnimationStyle(R.style.nnf_popwindow_anim_bottom);

        RecyclerView cycFeedback = (RecyclerView) contentView.findViewById(R.id.cyc_feedback);
        final TextView tvDescrip = (TextView) contentView.findViewById(R.id.tv_description);
        final Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);

        //设置Recyclerview
        cycFeedback.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter shows only dataList. Its listener receives the current selection count after
        // each change and rewrites the description and button texts.
        final FeedbackAdapter feedbackAdapter =
                new FeedbackAdapter(dataList, new MultiSelectAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int selectedCount) {
                        // For a positive count, the tips string is formatted with the count, and
                        // the first occurrence of the count's digits is coloured red. For example,
                        // a count of 3 colours one character at indexOf("3"). The format must put
                        // the count in the text for that index to be valid.
                        if (selectedCount > 0) {
                            //改变描述信息
                            String resourceTxt = ResourcesUtil.getString(context, R.string.nnf_feedback_selected_tips);
                            String selectedText = String.format(resourceTxt, selectedCount);
                            String btnText = ResourcesUtil.getString(context, R.string.nnf_feedback_confirm);
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(selectedText);
                            String selectCountTxt = String.valueOf(selectedCount);
                            int selectedCountInd = selectedText.indexOf(selectCountTxt);
                            spannableString.setSpan(new ForegroundColorSpan(ResourcesUtil.getColor(context, R.color.nnf_red)), selectedCountInd, selectedCountInd + selectCountTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvDescrip.setText(spannableString);
                            btnConfirm.setText(btnText);
                        } else {
                            // With nothing selected, the description shows the no-selection tip
                            // and the button shows the no-interest text.
                            String noSelectTxt = ResourcesUtil.getString(context, R.string.nnf_feedback_no_select_tips);
                            String ignoreTxt = ResourcesUtil.getString(context, R.string.nnf_feedback_no_interest);
                            tvDescrip.setText(noSelectTxt);
                            btnConfirm.setText(ignoreTxt);
                        }
                    }
                });

        // The confirm button reads the selection from this same adapter instance when clicked.
        cycFeedback.setAdapter(feedbackAdapter);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array has one slot more than the selection: slot 0 always holds
                // list[0].value, followed by the selected values in getSelectedBeans order. For
                // example, two selections give a length of 3.
                String[] results = new String[feedbackAdapter.getSelectedBeans().size() + 1];
                results[0] = list[0].value;
                int i = 1;
                for (NNFeedbackInfo one : feedbackAdapter.getSelectedBeans()) {
                    // The bound check keeps writes inside the array sized from the earlier
                    // getSelectedBeans call.
                    if (i < results.length){
                        results[i++] = one.value;
                    }
                }
                boolean result = true;
                if (feedbackClick != null){
                    // The callback gets the confirm button's id and the values array, and its
                    // return value decides whether the panel closes.
                    result = feedbackClick.onViewClick(v.getId(), results);
                }
                if (result && feedbackPopView.isShowing()){
                    feedbackPopView.dismiss();
                }
            }
        });

        // The horizontal and vertical gaps come from dimension resources in pixels.
        int gap_hor = ResourcesUtil.getDimenPxSize(context, R.dimen.nnf_feedback_item_gap_hor);
        int gap_ver = ResourcesUtil.getDimenPxSize(context, R.dimen.nnf_feedback_item_gap_ver);
        // The 2 passed here matches the GridLayoutManager span count, so spacing is computed for a
        // two-column grid.
        cycFeedback.addItemDecoration(new SpacesItemDecoration(gap_hor, gap_ver, 2, false));
        // Returned unshown, so the caller chooses the anchor and position.
        return feedbackPopView;
    }


    /**
     * Callback for single views such as dialog buttons and the cancel row. It receives the clicked
     * view's id, and a true return lets the factory dismiss the popup.
     */
    public interface IClick{
        /**
         * @return 是否自动dismiss pop
         */
        boolean onViewClick(int viewId);
    }

    /**
     * Callback for list or grid items. It receives the AdapterView arguments unchanged, so
     * position indexes the array given to the factory.
     */
    public interface IItemClick{
        /**
         * @return 是否自动dismiss pop
         */
        boolean onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    /**
     * Callback for the feedback confirm button. values[0] is always the first input entry's value,
     * followed by the selected entries' values.
     */
    public interface IFeedbackClick{
        /**
         * @return 是否自动dismiss pop
         */
        boolean onViewClick(int viewId, String[] values);
    }
}
