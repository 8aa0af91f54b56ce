// Stand-in for the comment SDK's row of the user's replies and comments: avatar 9002, nickname 9004,
// time 9005 and the column 9010 holding the text 9003, the quoted text 9009 and the source page 9006.
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.util.DensityUtils;

public class CommentItemView2 extends LinearLayout {
    public CommentItemView2(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(0, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), 0);
        ImageView avatar = new ImageView(context);
        avatar.setId(9002);
        LayoutParams ap = new LayoutParams(DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 36));
        ap.rightMargin = DensityUtils.dp2px(context, 10);
        addView(avatar, ap);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView nickname = new TextView(context);
        nickname.setId(9004);
        nickname.setTextColor(CyanSdk.config.ui.list_title);
        column.addView(nickname);
        TextView time = new TextView(context);
        time.setId(9005);
        time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        time.setTextColor(0xFF999999);
        column.addView(time);
        CommentContainerLayout body = new CommentContainerLayout(context, 1);
        body.setId(9010);
        int[] ids = {9003, 9009, 9006};
        for (int id : ids) {
            ExpandableTextView text = new ExpandableTextView(context);
            text.setId(id);
            body.addView(text);
        }
        column.addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
