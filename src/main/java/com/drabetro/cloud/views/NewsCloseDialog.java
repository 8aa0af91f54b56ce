/*
 * Asks for confirmation before dropping a feed item. The alert's positive button removes the item
 * from the adapter's data list and refreshes the list. When the item carries feed news info and
 * the tracker instance exists, it then reports the close text as feedback. The negative button
 * leaves everything unchanged.
 */
package com.drabetro.cloud.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabetro.cloud.entities.NewItem;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.wondertek.cj_yun.R;

/**
 * 信息流条目的"不感兴趣"：确认后从列表移除并上报
 */
public class NewsCloseDialog {
    private final Context context;
    private final RecyclerViewWithHeaderFooter recyclerView;

    public NewsCloseDialog(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void show(final NewItem item, final RecyclerView.ViewHolder holder, View anchor) {
        new AlertDialog.Builder(context).setMessage(R.string.news_close_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.news_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal runs before reporting, so the item leaves the list even when no
                        // report is sent.
                        removeItem(recyclerView, item);
                        if (item.getNnfNewsInfo() != null && NNFTracker.getInstance() != null) {
                            NNFTracker.getInstance().trackNewsFeedback(item.getNnfNewsInfo(), new String[]{context.getString(R.string.news_close)});
                        }
                    }
                }).show();
    }

    /**
     * Does nothing unless the adapter is a HeaderFooterAdapter. The item is removed from the data
     * list by equals, and notifyDataSetChanged then redraws every row rather than animating just
     * one.
     */
    static void removeItem(RecyclerViewWithHeaderFooter recyclerView, NewItem item) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter adapter = (HeaderFooterAdapter) recyclerView.getAdapter();
            adapter.getDataList().remove(item);
            adapter.notifyDataSetChanged();
        }
    }
}
