/*
 * Converts dp to pixels by screen density, adding 0.5 so the cast rounds to the nearest pixel.
 */
package com.renvira.applibrary.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
