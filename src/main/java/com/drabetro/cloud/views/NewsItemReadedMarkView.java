/*
 * Plain TextView whose only logic is bindData: it shows itself when the item has the read-label
 * flag, and for a null item or a clear flag hides with GONE so it takes no space.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;

/**
 * 列表中"上次看到这里"的标记，条目带 show_read_label 时显示
 */
public class NewsItemReadedMarkView extends TextView {

    public NewsItemReadedMarkView(Context context) {
        super(context);
    }

    public NewsItemReadedMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(NewItem newItem) {
        setVisibility(newItem != null && newItem.isShow_read_label() ? VISIBLE : GONE);
    }
}
