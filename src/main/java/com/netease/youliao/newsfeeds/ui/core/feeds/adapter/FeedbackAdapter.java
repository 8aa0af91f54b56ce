/*
 * Shows an array of NNFeedbackInfo as centred, padded text cells that the user can toggle. The
 * selection state lives in MultiSelectAdapter: binding reads isSelected to choose the colour, and
 * a tap calls toggle. Both the data array and the listener go straight to that base class.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFeedbackInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.utils.MultiSelectAdapter;

/**
 * The reasons of the "not interested" pop-up, one tappable cell each; a picked cell is red.
 */
public class FeedbackAdapter extends MultiSelectAdapter<NNFeedbackInfo, FeedbackAdapter.FeedbackHolder> {

    public FeedbackAdapter(NNFeedbackInfo[] data, OnItemSelectedListener listener) {
        super(data, listener);
    }

    @Override
    public FeedbackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // Converts 8 dp to pixels; at density 3.0 this gives 24 px.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundResource(R.drawable.nnf_bg_feedback_item);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FeedbackHolder(textView);
    }

    @Override
    public void onBindViewHolder(final FeedbackHolder holder, int position) {
        holder.textView.setText(mData[position].name);
        // The colour depends only on isSelected at bind time: #E53A39 for a picked cell and
        // #333333 otherwise.
        holder.textView.setTextColor(isSelected(position) ? Color.parseColor("#E53A39") : Color.parseColor("#333333"));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position instead of the position captured at
                // bind time, so a cell that has moved toggles its present index; the value is
                // passed to toggle as it is.
                toggle(holder.getAdapterPosition());
            }
        });
    }

    static class FeedbackHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        FeedbackHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
