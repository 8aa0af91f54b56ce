/*
 * Gives the ViewSwitcher two pages of one or two single-line TextViews. showNext fills the hidden
 * page with the next titles and flips to it, so the two pages alternate. Indexes wrap around the
 * title list by its size. Flips are posted on a main-thread Handler only while there are more
 * titles than fit on one page, and they stop once the switcher has no window token, because the
 * task then does not reschedule itself.
 */
package com.netease.youliao.newsfeeds.ui.base.view.feedsview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.netease.youliao.newsfeeds.ui.custom.CustomOption;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFSmallEntranceFuncOption;

import java.util.HashMap;
import java.util.List;

/**
 * Rotates headlines in a ViewSwitcher every 3 s, countInPage (1 or 2) at a time. getPostion1/2
 * are the indexes of the headlines shown; a tap on one reports its index.
 */
public class ViewSwitcherHelper {
    /**
     * Milliseconds between flips.
     */
    private static final int SWITCH_DELAY = 3000;

    private final ViewSwitcher mViewSwitcher;
    private final List<String> mTitles;
    private final int mCountInPage;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Index of the first title on the current page.
     */
    private int mPostion1;
    /**
     * Holds -1 whenever a page shows a single title.
     */
    private int mPostion2 = -1;
    private OnClickListener mOnClickListener;

    public ViewSwitcherHelper(final Context context, ViewSwitcher viewSwitcher, List<String> titles,
                              HashMap<String, CustomOption> customOptionHashMap) {
        mViewSwitcher = viewSwitcher;
        mTitles = titles;
        // countInPage comes from a per-fragment function option when the map holds one of that
        // type, and from the global option otherwise; any value other than 2 gives 1.
        CustomOption func = customOptionHashMap == null ? null : customOptionHashMap.get("smallEntranceFuncOption");
        mCountInPage = (func instanceof NNFSmallEntranceFuncOption ? (NNFSmallEntranceFuncOption) func
                : NNFCustomConfigure.getInstance().smallEntranceFuncOption).countInPage == 2 ? 2 : 1;
        // Existing children are removed so the switcher holds exactly the two pages built below,
        // which getNextView alternates between.
        mViewSwitcher.removeAllViews();
        for (int i = 0; i < 2; i++) {
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            for (int j = 0; j < mCountInPage; j++) {
                TextView line = new TextView(context);
                line.setSingleLine();
                line.setEllipsize(TextUtils.TruncateAt.END);
                line.setTextColor(Color.parseColor("#333333"));
                page.addView(line);
            }
            mViewSwitcher.addView(page);
        }
        // Starting at -mCountInPage makes the first showNext land on 0; with two per page, -2 + 2
        // = 0, so titles 0 and 1 show first. With an empty list nothing is bound and no flip is
        // scheduled.
        mPostion1 = -mCountInPage;
        showNext();
    }

    public int getPostion1() {
        return mPostion1;
    }

    public int getPostion2() {
        return mPostion2;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mViewSwitcher.getWindowToken() != null) {
                showNext();
            }
        }
    };

    private void showNext() {
        if (mTitles.isEmpty()) {
            return;
        }
        // Example with 5 titles and two per page: the pages show 0/1, 2/3, 4/0, then 1/2, since
        // each step adds 2 and wraps by % 5.
        mPostion1 = (mPostion1 + mCountInPage) % mTitles.size();
        mPostion2 = mCountInPage == 2 ? (mPostion1 + 1) % mTitles.size() : -1;
        // getNextView is the page that is not on screen, so it is filled before the flip reveals
        // it.
        LinearLayout page = (LinearLayout) mViewSwitcher.getNextView();
        bind((TextView) page.getChildAt(0), mPostion1);
        if (mCountInPage == 2) {
            bind((TextView) page.getChildAt(1), mPostion2);
        }
        mViewSwitcher.showNext();
        // Any pending flip is dropped first, so at most one task is ever queued.
        mHandler.removeCallbacks(mSwitchTask);
        // When every title fits on one page, no flip is scheduled. For example, one title with two
        // per page shows that title on both lines and stays.
        if (mTitles.size() > mCountInPage) {
            mHandler.postDelayed(mSwitchTask, SWITCH_DELAY);
        }
    }

    private void bind(TextView line, final int postion) {
        line.setText(mTitles.get(postion));
        // postion is captured at bind time, so a tap reports the index that was bound to that
        // line. mOnClickListener is read at tap time, so a listener set later still gets the
        // calls.
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(postion);
                }
            }
        });
    }

    public interface OnClickListener {
        void onClick(int postion);
    }
}
