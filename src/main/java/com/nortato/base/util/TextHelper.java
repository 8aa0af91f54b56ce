/*
 * Compares two char sequences with TextUtils.equals. Two nulls count as equal, one null against
 * text does not, and otherwise the characters are compared one by one.
 */
package com.nortato.base.util;

import android.text.TextUtils;

public class TextHelper {

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
