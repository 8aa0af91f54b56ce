// Stand-in for the comment SDK's reply line of the "indent" style: the text and, on the right, the time.
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.util.DensityUtils;

public class IndentReplyView extends RelativeLayout {
    /** Kept clear of 1..n: the screen numbers the reply lines and finds them by those ids. */
    public static final int TIME_ID = 9101;
    public static final int CONTENT_ID = 9102;

    public IndentReplyView(Context context) {
        super(context);
        int pad = DensityUtils.dip2px(context, 5);
        setPadding(pad, pad, pad, pad);
        TextView time = new TextView(context);
        time.setId(TIME_ID);
        time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        time.setTextColor(0xFF999999);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.addRule(ALIGN_PARENT_RIGHT);
        addView(time, tp);
        TextView content = new TextView(context);
        content.setId(CONTENT_ID);
        LayoutParams cp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cp.addRule(LEFT_OF, TIME_ID);
        addView(content, cp);
    }
}
