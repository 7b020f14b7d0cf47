package com.renvira.applibrary.utils;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorUtil {
    private static final float LIGHTER_FACTOR = 0.4f;

    /** The colour moved 40% of the way toward white, alpha kept. */
    public static int lighter(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(Color.alpha(color),
                (int) (r + (255 - r) * LIGHTER_FACTOR),
                (int) (g + (255 - g) * LIGHTER_FACTOR),
                (int) (b + (255 - b) * LIGHTER_FACTOR));
    }
}
