// Stand-in for the comment SDK's emoji parser. The replacement has no emoji set (its composer
// offers none), so the text is shown as written.
package com.sohu.cyan.android.sdk.util;

import android.content.Context;

public class EmojiParser {
    public static CharSequence parse(String text, Context context) {
        return text;
    }
}
