// Stand-in for the comment SDK's floor line: nickname, floor number on the right, text below.
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.util.DensityUtils;

public class FlatCommentView extends RelativeLayout {
    /** Kept clear of 1..n: the screen numbers the floor lines and finds them by those ids. */
    public static final int INDEX_ID = 9103;
    public static final int NICKNAME_ID = 9104;
    public static final int CONTENT_ID = 9105;

    public FlatCommentView(Context context) {
        super(context);
        int pad = DensityUtils.dip2px(context, 5);
        setPadding(pad, pad, pad, pad);
        TextView index = new TextView(context);
        index.setId(INDEX_ID);
        index.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        index.setTextColor(0xFF999999);
        LayoutParams ip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ip.addRule(ALIGN_PARENT_RIGHT);
        addView(index, ip);
        TextView nickname = new TextView(context);
        nickname.setId(NICKNAME_ID);
        nickname.setTextColor(CyanSdk.config.ui.list_title);
        LayoutParams np = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        np.addRule(ALIGN_PARENT_LEFT);
        addView(nickname, np);
        TextView content = new TextView(context);
        content.setId(CONTENT_ID);
        LayoutParams cp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cp.addRule(BELOW, NICKNAME_ID);
        addView(content, cp);
    }
}
