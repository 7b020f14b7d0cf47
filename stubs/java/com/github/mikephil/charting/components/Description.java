// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

/**
 * A chart's description text, drawn at its bottom right when enabled.
 */
public class Description {
    /**
     * Only text, alignment, size and on/off are kept; the library's Description also sets colour,
     * typeface and position.
     */
    private String mText = "Description Label";
    private Paint.Align mAlign = Paint.Align.RIGHT;
    private float mTextSize = 8f;
    private boolean mEnabled = true;

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setTextAlign(Paint.Align align) {
        mAlign = align;
    }

    public Paint.Align getTextAlign() {
        return mAlign;
    }

    public void setTextSize(float sizeDp) {
        mTextSize = sizeDp;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
