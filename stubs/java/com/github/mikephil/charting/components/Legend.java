// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A chart's legend: a column of colour marks and entry labels drawn at the top left. Its
 * alignment, orientation, inside and offset settings are accepted.
 */
public class Legend {

    /** Vertical place of the legend. */
    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    /** Horizontal place of the legend. */
    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    /** Direction the entries are laid out in. */
    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    /** Shape of the colour mark. */
    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setTextSize(float sizeDp) {
        mTextSize = sizeDp;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean inside) {
    }

    public void setYOffset(float offsetDp) {
    }
}
