// Stand-in for the comment SDK's container: kind 0 is the bottom bar, 3 the top bar (both rows),
// 1 the column inside a comment row that holds its text, pictures and floors.
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public class CommentContainerLayout extends LinearLayout {
    public CommentContainerLayout(Context context, int kind) {
        super(context);
        if (kind == 1) {
            setOrientation(VERTICAL);
        } else {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
        }
    }
}
