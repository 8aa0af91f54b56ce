// Stand-in for the comment SDK's comment row: avatar 9002, nickname 9004, time 9005, like count 9007,
// like button 9008, rating 9017 (when scores show) and the column 9010 holding the text 9003.
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.util.DensityUtils;

public class CommentItemView extends LinearLayout {
    public CommentItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(0, DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), 0);
        ImageView avatar = new ImageView(context);
        avatar.setId(9002);
        LayoutParams ap = new LayoutParams(DensityUtils.dip2px(context, 36), DensityUtils.dip2px(context, 36));
        ap.rightMargin = DensityUtils.dip2px(context, 10);
        addView(avatar, ap);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout head = new LinearLayout(context);
        column.addView(head);
        TextView nickname = new TextView(context);
        nickname.setId(9004);
        nickname.setTextColor(CyanSdk.config.ui.list_title);
        head.addView(nickname, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView count = new TextView(context);
        count.setId(9007);
        count.setText("0");
        head.addView(count);
        ImageView ding = new ImageView(context);
        ding.setId(9008);
        head.addView(ding, new LayoutParams(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20)));
        TextView time = new TextView(context);
        time.setId(9005);
        time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        time.setTextColor(0xFF999999);
        column.addView(time);
        if (CyanSdk.config.comment.showScore) {
            RatingBar score = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
            score.setId(9017);
            score.setNumStars(5);
            column.addView(score, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        CommentContainerLayout body = new CommentContainerLayout(context, 1);
        body.setId(9010);
        TextView content = new TextView(context);
        content.setId(9003);
        body.addView(content);
        column.addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
