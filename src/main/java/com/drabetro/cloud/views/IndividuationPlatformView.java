/*
 * Shows a grey title followed by one row per account from the entity's ctmedia list, each row
 * holding the account name and a follow or followed label. bindEntity rebuilds all rows on every
 * call, so it can be called again when the list or subscription states change. Each row and label
 * keeps its own index and, when clicked, hands it to the matching listener if one is set.
 * Listeners are read at click time, so they can be set before or after binding.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.wondertek.cj_yun.R;

/**
 * 个性化号模块：每个号一行(名称、关注按钮)；点击行或关注按钮分别告知所在位置
 */
public class IndividuationPlatformView extends LinearLayout {
    private final TextView nameView;
    private final LinearLayout accountLayout;
    /**
     * A null listener just makes follow clicks do nothing, because it is checked on each click.
     */
    private OnFollowClickListener followListener;
    private OnNewsItemClickListener itemListener;

    public interface OnFollowClickListener {
        void onFollowClick(View view, int subPosition);
    }

    public interface OnNewsItemClickListener {
        void onItemClick(View view, int subPosition);
    }

    public IndividuationPlatformView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        nameView.setTextColor(getResources().getColor(R.color.color_999999));
        addView(nameView);
        accountLayout = new LinearLayout(context);
        accountLayout.setOrientation(VERTICAL);
        addView(accountLayout);
    }

    public void setOnIndividuationPlatformFollowClickListener(OnFollowClickListener listener) {
        this.followListener = listener;
    }

    public void setOnCardSlideNewsViewItemClickListener(OnNewsItemClickListener listener) {
        this.itemListener = listener;
    }

    public void bindEntity(IndividuationListEntity entity) {
        nameView.setText(entity.getTitle());
        // Clears the rows from the previous bind so repeated calls do not pile up rows.
        accountLayout.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        // A null ctmedia list is treated as empty: the loop condition stops before any get,
        // leaving only the title.
        for (int i = 0; entity.getCtmedia() != null && i < entity.getCtmedia().size(); i++) {
            // Copied into a final local so each click handler keeps its own index; for example,
            // the third account reports 2.
            final int position = i;
            PlatformDetailEntity account = entity.getCtmedia().get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(0, padding, 0, padding);
            TextView name = new TextView(getContext());
            name.setText(account.getAccountName());
            // Width 0 with weight 1 lets the name take all space left after the follow label,
            // pushing the label to the right edge.
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView follow = new TextView(getContext());
            // Only an issubscribed value of exactly 1 shows the followed text; any other value
            // shows follow.
            follow.setText(account.getIssubscribed() == 1 ? R.string.platform_followed : R.string.platform_follow);
            // The label's own click listener takes its taps, so tapping the label does not also
            // fire the row's item listener.
            follow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (followListener != null) {
                        followListener.onFollowClick(v, position);
                    }
                }
            });
            row.addView(follow);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(v, position);
                    }
                }
            });
            accountLayout.addView(row);
        }
    }
}
