/*
 * Loads icon fonts from the app's assets and applies them, with text and an optional color, to a
 * TextView. Most overloads funnel into the six-argument String version, which applies a color
 * state list and/or a raw color, then the text, then the typeface. In that method, -1 in either
 * color slot means leave that color alone. The Spanned overload sets only text and font. A
 * separate weather path turns integer weather codes into icon string resources drawn with their
 * own font.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spanned;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

public class BgTool {

    /**
     * A new Typeface is created from the asset on every call, so each setter reloads the font
     * file; true selects the newfont asset, false the iconfont one.
     */
    public static Typeface getTypeFace(Context context, boolean isNewFont) {
        Typeface typeface;
        if (isNewFont) {
            typeface = Typeface.createFromAsset(context.getAssets(), "newfont/iconfont.ttf");
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/icomoon.ttf");
        }
        return typeface;
    }

    /**
     * Leaves the text color untouched, unlike the other overloads.
     */
    public static void setTextColorAndIcon(Context context, TextView textView, Spanned textString, boolean isNewFont) {
        if (context == null || textView == null) {
            return;
        }
        Typeface typeface = getTypeFace(context, isNewFont);
        textView.setText(textString);
        textView.setTypeface(typeface);
    }

    public static void setTextColorAndIcon(Context context, TextView textView, int textString, int colorResId) {
        // Sends colorResId to the raw-color slot with no state-list resource, and always uses the
        // new font.
        setTextColorAndIcon(context, textView, -1, colorResId, textString, true);
    }

    public static void setTextColorAndIcon(Context context, TextView textView, int stringRedID, String textString, boolean isNewFont) {
        setTextColorAndIcon(context, textView, stringRedID, -1, textString, isNewFont);
    }

    public static void setTextColorAndIcon(Context context, TextView textView, int stringRedID, int colorResId, int textString, boolean isNewFont) {
        setTextColorAndIcon(context, textView, stringRedID, colorResId, context.getString(textString), isNewFont);
    }

    /**
     * Returns without effect when context or textView is null. Both color slots may be set; the
     * raw color is applied after the state list, so it wins.
     */
    public static void setTextColorAndIcon(Context context, TextView textView, int stringRedID, int colorResId, String textString, boolean isNewFont) {
        if (context == null || textView == null) {
            return;
        }
        Typeface typeface = getTypeFace(context, isNewFont);
        // stringRedID is treated as a color state list resource id and resolved through Resources.
        if (stringRedID != -1) {
            ColorStateList colorStateList = context.getResources().getColorStateList(stringRedID);
            textView.setTextColor(colorStateList);
        }

        if (colorResId != -1) {
            // colorResId goes straight to setTextColor(int), which takes a packed ARGB value
            // rather than a resource id; because -1 is the skip marker, the color 0xFFFFFFFF
            // cannot be applied through this slot.
            textView.setTextColor(colorResId);
        }

        textView.setText(textString);
        textView.setTypeface(typeface);
    }


    public static void setTextBgIcon(Context context, TextView textView, int str) {
        // Uses a fixed color state list resource and the older font.
        setTextColorAndIcon(context, textView, R.color.color_ffffff, -1, str, false);
    }

    public static void setTextBgIcon(Context context, TextView textView, int str, int colorResId) {
        setTextColorAndIcon(context, textView, colorResId, -1, str, false);
    }


    public static void setTextColorAndIcon(Context context, TextView textView, int str) {
        setTextColorAndIcon(context, textView, -1, -1, str, true);
    }

    public static void setTextColorAndIcon(Context context, TextView textView, int str, int colorResId, boolean isNewFont) {
        setTextColorAndIcon(context, textView, colorResId, -1, str, isNewFont);
    }

    /**
     * The flag picks the slot for colorResId: true applies it as a raw color value, false as a
     * color state list resource id; both paths use the older font.
     */
    public static void setTextBgIcon(Context context, TextView textView, int str, int colorResId, boolean stringredId) {
        if (stringredId) {
            setTextColorAndIcon(context, textView, -1, colorResId, str, false);
        } else {
            setTextColorAndIcon(context, textView, colorResId, -1, str, false);
        }
    }

    public static void setTextBgIcon(Context context, TextView textView, String textString, int colorResId) {
        setTextColorAndIcon(context, textView, colorResId, -1, textString, false);
    }


    /**
     * Unlike the other setters, this one does no null checks, and colorId must be a color state
     * list resource id. A code with no mapping yields empty text.
     */
    public static void setWeatherIcon(Context context, TextView weatherTv, int colorId, int weather) {

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/drabetro-weather.ttf");
        weatherTv.setTextColor(context.getResources().getColorStateList(colorId));
        int id = getWeather(weather);
        if (id == 0) {
            weatherTv.setText("");
        } else {
            weatherTv.setText(context.getString(id));
        }
        weatherTv.setTypeface(typeface);
    }

    /**
     * Several codes share one icon: 0 to 3 and 38 all give sunny, and 13 and 19 both give light
     * rain. Any code outside 0 to 38 returns 0, which setWeatherIcon treats as no icon.
     */
    private static int getWeather(int weather) {
        switch (weather) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 38:
                return R.string.txicon_sunny;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return R.string.txicon_cloudy;
            case 9:
                return R.string.txicon_overcast;
            case 10:
            case 11:
                return R.string.txicon_thunderstorm_shower;
            case 12:
                return R.string.txicon_shower_with_hail;
            case 13:
                return R.string.txicon_light_rain;
            case 14:
                return R.string.txicon_moderate_rain;
            case 15:
                return R.string.txicon_heavy_rain;
            case 16:
                return R.string.txicon_storm_rain;
            case 17:
                return R.string.txicon_heavystorm_rain;
            case 18:
                return R.string.txicon_severestorm_rain;
            case 19:
                return R.string.txicon_light_rain;
            case 20:
                return R.string.txicon_sleet;
            case 21:
            case 22:
                return R.string.txicon_light_snow;
            case 23:
            case 37:
                return R.string.txicon_moderate_snow;
            case 24:
                return R.string.txicon_heavy_snow;
            case 25:
                return R.string.txicon_storm_snow;
            case 26:
                return R.string.txicon_dust;
            case 27:
                return R.string.txicon_sand;
            case 28:
                return R.string.txicon_duststorm;
            case 29:
                return R.string.txicon_sandstorm;
            case 30:
            case 31:
                return R.string.txicon_foggy;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                return R.string.txicon_windy;
            default:
                return 0;
        }
    }

}
