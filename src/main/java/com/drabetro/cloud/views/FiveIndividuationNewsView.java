/*
 * Adds nothing to the base block; it is a separate type with the same behaviour.
 */
package com.drabetro.cloud.views;

import android.content.Context;

/**
 * 模板5的个性化资讯模块
 */
public class FiveIndividuationNewsView extends BaseIndividuationNewsView {

    public FiveIndividuationNewsView(Context context) {
        super(context);
    }
}
