// Stand-in for the comment SDK's input box: the tappable "write a comment" field of the bottom bar.
package com.sohu.cyan.android.sdk.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.util.DensityUtils;

public class CommentInputBox extends TextView {
    public CommentInputBox(Context context) {
        super(context);
        setHint("我来说两句...");
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DensityUtils.dip2px(context, 10), 0, DensityUtils.dip2px(context, 10), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setStroke(1, 0xFFCCCCCC);
        setBackgroundDrawable(bg);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 30)));
    }
}
