/*
 * Builds DisplayImageOptions for the Universal Image Loader, each setting which placeholder
 * drawables show while loading, for an empty URI and on failure, plus how the bitmap is cached,
 * scaled, decoded and displayed. The methods hold no state and build a new options object on each
 * call. getListOptions maps an integer type code to a pair of placeholders, while the other
 * methods use fixed settings. All of them decode to RGB_565 and display with
 * SimpleBitmapDisplayer.
 */
package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.wondertek.cj_yun.R;

public class ImageOptionsUtils {

    /**
     * Named type codes for getListOptions. Codes 1 to 6 and 8 to 13 are matched there only as bare
     * literals, so a new constant must not reuse any of those values.
     */
    public static final int TYPE_SMALL_SQUARE = 7;
    public static final int TYPE_FOUR_THREE = 14;
    public static final int TYPE_SIXTEEN_NINE = 15;
    public static final int TYPE_POA_AVATAR = 16;
    public static final int TYPE_SMALL_CIRCLE = 17;
    public static final int TYPE_TWO_ONE = 18;

    /**
     * Both wrappers pass a single drawable to getOptions, so that drawable is the loading,
     * empty-URI and failure image alike.
     */
    public static DisplayImageOptions getCommentIconOptions() {
        return getOptions(R.drawable.icon_comment);
    }

    public static DisplayImageOptions getHeadOptions() {
        return getOptions(R.drawable.icon_head);
    }

    /**
     * The one defaultId is shown while loading, for an empty URI and on failure. EXACTLY_STRETCHED
     * lets the bitmap be scaled to the target size, up as well as down. RGB_565 uses two bytes per
     * pixel and has no alpha, so transparent areas are not kept. Loading starts after a 100 ms
     * delay, and the view is not reset before loading.
     */
    public static DisplayImageOptions getOptions(int defaultId) {
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultId).
                        showImageForEmptyUri(defaultId).
                        showImageOnFail(defaultId).
                        cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).
                        considerExifParams(true).resetViewBeforeLoading(false).delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Same as getListOptions(defaultType, false), so images are scaled with
     * ImageScaleType.EXACTLY.
     */
    public static DisplayImageOptions getListOptions(int defaultType) {
        return getListOptions(defaultType, false);
    }

    public static DisplayImageOptions getListOptions(int defaultType, boolean isNone) {
        // These defaults are kept when defaultType matches no case, for example 0 or 19.
        int loadfailResult = R.drawable.loadfail_default_bg;
        int loadingResult = R.drawable.loading_default_bg;
        // Each case replaces both drawables. For example, type 2 shows loading_big_default_bg
        // while loading and loadfail_big_default_bg on failure, while type 7 uses
        // default_square_thumb for both.
        switch (defaultType) {
            case 1:
                loadingResult = R.drawable.loading_more_default_bg;
                loadfailResult = R.drawable.loadfail_more_default_bg;
                break;
            case 2:
                loadingResult = R.drawable.loading_big_default_bg;
                loadfailResult = R.drawable.loadfail_big_default_bg;
                break;
            case 3:
                loadingResult = R.drawable.loading_single_default_bg;
                loadfailResult = R.drawable.loadfail_single_default_bg;
                break;
            case 4:
                loadingResult = R.drawable.loading_top_default_bg;
                loadfailResult = R.drawable.loadfail_top_default_bg;
                break;
            case 5:
                loadingResult = R.drawable.album_bg;
                loadfailResult = R.drawable.album_bg;
                break;
            case 6:
                loadingResult = R.drawable.album_turnbg;
                loadfailResult = R.drawable.album_turnbg;
                break;
            case TYPE_SMALL_SQUARE:
                loadingResult = R.drawable.default_square_thumb;
                loadfailResult = R.drawable.default_square_thumb;
                break;
            case 8:
                loadingResult = R.drawable.loading_default_bg;
                loadfailResult = R.drawable.loading_default_bg;
                break;
            case 9:
                loadingResult = R.drawable.loading_default_bg_1v1;
                loadfailResult = R.drawable.loading_default_bg_1v1;
                break;
            case 10:
                loadingResult = R.drawable.card_loading_default_bg;
                loadfailResult = R.drawable.card_loading_default_bg;
                break;
            case 11:
                loadingResult = R.drawable.id_card_photo_positive;
                loadfailResult = R.drawable.id_card_photo_positive;
                break;
            case 12:
                loadingResult = R.drawable.id_card_photo_negative;
                loadfailResult = R.drawable.id_card_photo_negative;
                break;
            case 13:
                loadingResult = R.drawable.icon_head;
                loadfailResult = R.drawable.icon_head;
                break;
            case TYPE_FOUR_THREE:
                loadingResult = R.drawable.default_four_three_big_pic;
                loadfailResult = R.drawable.default_four_three_big_pic;
                break;
            case TYPE_SIXTEEN_NINE:
                loadingResult = R.drawable.default_sixteen_nine_big_pic;
                loadfailResult = R.drawable.default_sixteen_nine_big_pic;
                break;
            case TYPE_POA_AVATAR:
                loadingResult = R.drawable.platform_default_img;
                loadfailResult = R.drawable.platform_default_img;
                break;
            case TYPE_SMALL_CIRCLE:
                loadingResult = R.drawable.default_circular_thumb;
                loadfailResult = R.drawable.default_circular_thumb;
                break;
            case TYPE_TWO_ONE:
                loadingResult = R.drawable.default_2_1;
                loadfailResult = R.drawable.default_2_1;
                break;
        }
        // The empty-URI image is the loading drawable, not the failure one. isNone true selects
        // ImageScaleType.NONE, which leaves the bitmap unscaled, while false selects EXACTLY,
        // which only scales down to the target size. Unlike getOptions, no loading delay is set
        // here.
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                showImageOnLoading(loadingResult).
                showImageForEmptyUri(loadingResult).
                showImageOnFail(loadfailResult).
                cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).
                imageScaleType(isNone ? ImageScaleType.NONE : ImageScaleType.EXACTLY).
                bitmapConfig(Bitmap.Config.RGB_565).
                resetViewBeforeLoading(false).
                displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Uses loading_top_default_bg and loadfail_top_default_bg with ImageScaleType.NONE, so the
     * bitmap is not scaled to the view, and loading waits 100 ms.
     */
    public static DisplayImageOptions getBigSizeImageOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_top_default_bg).
                        showImageForEmptyUri(R.drawable.loading_top_default_bg).
                        showImageOnFail(R.drawable.loadfail_top_default_bg).
                        cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.NONE).
                        bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .considerExifParams(true).resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Uses the same placeholders as the default list pair but turns off disc caching, so the image
     * is held only in the memory cache and must be loaded again once that entry is gone.
     */
    public static DisplayImageOptions getNoDiskCacheOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_default_bg).
                        showImageForEmptyUri(R.drawable.loading_default_bg).
                        showImageOnFail(R.drawable.loadfail_default_bg).
                        cacheInMemory(true)
                .cacheOnDisc(false).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).
                        bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .considerExifParams(true).resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * 不加载占位图，用于加载空间背景等不是必须显示的图片
     *
     * @return DisplayImageOptions<br>
     */
    public static DisplayImageOptions getAccountOptions() {
        // Unlike the other builders this one makes no cacheInMemory call, so only the disc cache
        // is requested. With no placeholder and no reset, the view keeps its current content until
        // the image arrives.
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                cacheOnDisc(true).
                considerExifParams(true).
                imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
                bitmapConfig(Bitmap.Config.RGB_565).
                considerExifParams(true).resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

}
