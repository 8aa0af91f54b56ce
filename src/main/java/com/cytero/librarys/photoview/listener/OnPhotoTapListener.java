/*
 * Callback a PhotoView calls once per confirmed single tap.
 */
package com.cytero.librarys.photoview.listener;

import android.view.View;

/**
 * 单击图片，x、y 为点击处在图片上的相对位置（0 到 1）
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
