// Stand-in for the comment SDK's popup menu on a comment: one reply button (id 9009).
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public ActionMenuView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC333333);
        Button reply = new Button(context);
        reply.setId(9009);
        reply.setText("回复");
        reply.setTextColor(0xFFFFFFFF);
        reply.setBackgroundDrawable(null);
        addView(reply, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
