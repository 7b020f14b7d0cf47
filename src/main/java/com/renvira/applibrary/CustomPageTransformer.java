package com.renvira.applibrary;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Guide page transition: pages fade and shrink slightly as they slide away from the centre.
 */
public class CustomPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - offset * 0.5f);
    }
}
