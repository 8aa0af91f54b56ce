/*
 * Static helpers for the read-news record and the look of list titles. markRead stores a contentid
 * in newsReadedTable once, mirrors it into ReadedItemUtils, flags the item and greys its title.
 * setReadedColor picks the title colour, and setHighlightWord colours each occurrence of a search
 * word.
 */
package com.drabetro.cloud.database;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 新闻已读记录(表 newsReadedTable)及标题的已读颜色
 */
public class ReadedItemDao {

    public static List<NewReadedItem> getReadedItems(Context context) {
        EntityDao<NewReadedItem> dao = new EntityDao<NewReadedItem>(context);
        // Returns null, not an empty list, when nothing has been read.
        return DatabaseManager.getInstance(context).query(dao, NewReadedItem.class, "newsReadedTable", " where readed = ?", new String[]{"1"});
    }

    /**
     * 记录已读并把条目 view 中的标题置为已读颜色
     */
    public static void markRead(Context context, View view, NewItem item) {
        if (item == null || TextUtils.isEmpty(item.getContentid())) {
            return;
        }
        EntityDao<NewReadedItem> dao = new EntityDao<NewReadedItem>(context);
        DatabaseManager manager = DatabaseManager.getInstance(context);
        // Only the first read inserts a row, so repeated taps add no duplicate records or
        // in-memory entries.
        if (manager.query(dao, NewReadedItem.class, "newsReadedTable", " where contentid = ?", new String[]{item.getContentid()}) == null) {
            manager.saveEntity(dao, new NewReadedItem(item.getContentid(), 1));
            ReadedItemUtils.getInstance().addItemReadStrs(item.getContentid());
        }
        // The item flag and the title colour are updated even when the record already existed.
        item.setIsReaded(1);
        TextView titleView = view == null ? null : (TextView) view.findViewById(R.id.news_item_title);
        if (titleView != null) {
            setReadedColor(context, 1, item.getAppid(), titleView);
        }
    }

    public static void setReadedColor(Context context, int isReaded, int appid, TextView titleView) {
        // Only isReaded == 1 counts as read; any other value gives the normal colour.
        titleView.setTextColor(context.getResources().getColor(isReaded == 1 ? R.color.color_999999 : R.color.color_333333));
    }

    /**
     * 标题中的搜索词用主题色标出
     */
    public static void setHighlightWord(TextView titleView, String highlightWord) {
        CharSequence text = titleView.getText();
        if (TextUtils.isEmpty(highlightWord) || TextUtils.isEmpty(text)) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int color = ActivityUtils.getThemeColor(titleView.getContext());
        String title = text.toString();
        // Each search resumes after the previous match, so matches do not overlap; for example,
        // "aa" in "aaaa" is highlighted at positions 0 and 2.
        for (int start = title.indexOf(highlightWord); start >= 0; start = title.indexOf(highlightWord, start + highlightWord.length())) {
            // A new span object is made for each match, because setting the same span again would
            // only move it.
            spannable.setSpan(new ForegroundColorSpan(color), start, start + highlightWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(spannable);
    }
}
