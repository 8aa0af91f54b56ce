/*
 * Builds GradientDrawable backgrounds in code: rounded rectangles with a solid or gradient fill,
 * bordered rectangles, and ovals with a gradient or only a border. Most public methods pass
 * through the seven-argument createGradientDrawable, which sets orientation, colors, stroke,
 * shape, corner radii and size in that order. The bordered rectangles are built directly instead.
 * Each call returns a new drawable.
 */
package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/**
 * 在Java中动态创建shape并设置  创建背景
 */
public class ShapeUtils {
    public static GradientDrawable createRectangleGradientDrawable(float radius, int color) {
        // A solid fill is made as a two-stop gradient of one color. A width and height of -1 give
        // the drawable no intrinsic size, so it takes the bounds it is given.
        return createGradientDrawable(GradientDrawable.RECTANGLE, radius, -1, -1, GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color});
    }

    public static GradientDrawable createRectangleGradientDrawable(float radius, int[] colors, GradientDrawable.Orientation orientation) {
        return createGradientDrawable(GradientDrawable.RECTANGLE, radius, -1, -1, orientation, colors);
    }

    /**
     * @param radius float[] {左上角，右上角，右下角，左下角}
     * @return
     */
    public static GradientDrawable createRectangleGradientDrawable(float[] radius, int color) {
        // setCornerRadii reads eight values, an x and y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left.
        return createGradientDrawable(GradientDrawable.RECTANGLE, radius, -1, -1, GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color}, null);
    }

    /**
     * @param radius float[] {左上角，右上角，右下角，左下角}
     * @return
     */
    public static GradientDrawable createRectangleGradientDrawableWithBorder(float[] radius, int borderColor, int fillColor, int borderWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // A fillColor of -1, which is also the int value of opaque white, leaves the fill unset,
        // so only the border is drawn.
        if (fillColor != -1) gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadii(radius);
        // borderWidth is given in pixels.
        gradientDrawable.setStroke(borderWidth, borderColor);
        return gradientDrawable;
    }

    public static GradientDrawable createRectangleGradientDrawableWithBorder(float radius, int borderColor, int fillColor, int borderWidth) {
        // One radius is repeated eight times, once for the x and once for the y of each corner, so
        // 8f rounds every corner by 8 pixels.
        return createRectangleGradientDrawableWithBorder(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, borderColor, fillColor, borderWidth);
    }

    public static GradientDrawable createCircleGradientDrawable(int width, int height, int[] colors, GradientDrawable.Orientation orientation) {
        // Radii are null, so no corner radii are set. The width and height become the oval's
        // intrinsic size.
        return createGradientDrawable(GradientDrawable.OVAL, null, width, height, orientation, colors, null);
    }

    private static GradientDrawable createGradientDrawable(int shape, float radius,
                                                          int width, int height,
                                                          GradientDrawable.Orientation orientation,
                                                          int colors[]) {
        return createGradientDrawable(shape, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, width, height, orientation, colors, null);
    }

    private static GradientDrawable createGradientDrawable(int shape, float[] radii,
                                                          int width, int height,
                                                          GradientDrawable.Orientation orientation,
                                                          int[] colors, int[] stroke) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(orientation);
        // A null colors or stroke array is skipped, so a caller can ask for only a fill or only a
        // border. stroke holds {width, color}.
        if (colors != null) gradientDrawable.setColors(colors);
        if (stroke != null) gradientDrawable.setStroke(stroke[0], stroke[1]);
        gradientDrawable.setShape(shape);
        if (radii != null) gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setSize(width, height);
        return gradientDrawable;
    }

    public static GradientDrawable createCircleGradientDrawableWidthBorder(int width, int bordercolor, int borderwidth) {
        // Builds an oval of width by width pixels that has only a border, because no fill colors
        // are passed.
        return createGradientDrawable(GradientDrawable.OVAL, null, width, width, GradientDrawable.Orientation.LEFT_RIGHT, null, new int[]{borderwidth, bordercolor});
    }
}
