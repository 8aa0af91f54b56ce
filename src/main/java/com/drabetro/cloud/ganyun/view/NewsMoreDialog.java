/*
 * Offers two actions for a list item in a plain dialog: copy the item's url to the clipboard with
 * a toast, or remove the item from the list. Removal edits the data list of the recycler view's
 * HeaderFooterAdapter and redraws the whole list.
 */
package com.drabetro.cloud.ganyun.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.drabetro.cloud.entities.NewItem;
import com.cytero.librarys.views.refresh.HeaderFooterAdapter;
import com.cytero.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * 列表条目的"更多"：复制链接、不感兴趣(从列表移除)
 */
public class NewsMoreDialog {
    private final Context context;
    private final RecyclerViewWithHeaderFooter recyclerView;

    public NewsMoreDialog(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void show(final NewItem item, final RecyclerView.ViewHolder holder, View anchor) {
        // The order of this array fixes which: 0 copies the link, 1 removes the item.
        String[] actions = {context.getString(R.string.copy_link), context.getString(R.string.news_close)};
        new AlertDialog.Builder(context).setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    String url = item.getUrl();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The title becomes the clip label; a null url copies an empty text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(item.getTitle(), url == null ? "" : url));
                    Toast.makeText(context, R.string.copy_link_done, Toast.LENGTH_SHORT).show();
                } else if (recyclerView != null && recyclerView.getAdapter() instanceof HeaderFooterAdapter) {
                    HeaderFooterAdapter adapter = (HeaderFooterAdapter) recyclerView.getAdapter();
                    // remove drops the first entry equal to item, then the whole list is redrawn.
                    adapter.getDataList().remove(item);
                    adapter.notifyDataSetChanged();
                }
            }
        }).show();
    }
}
