// Stand-in for the comment SDK's section row: a single status text (id 9006).
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.util.DensityUtils;

public class CommentViewBase extends LinearLayout {
    public CommentViewBase(Context context) {
        super(context);
        TextView status = new TextView(context);
        status.setId(9006);
        status.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        status.setTextColor(CyanSdk.config.ui.list_title);
        status.setPadding(0, DensityUtils.dip2px(context, 10), 0, DensityUtils.dip2px(context, 5));
        addView(status);
    }
}
