// Stand-in for the comment SDK's comment row of the "indent" style: the same parts as CommentItemView;
// the screen adds the replies under the text.
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;

public class IndentCommentView extends CommentItemView {
    public IndentCommentView(Context context) {
        super(context);
    }
}
