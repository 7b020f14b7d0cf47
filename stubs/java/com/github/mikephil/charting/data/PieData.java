// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

/**
 * The data of a pie chart: one data set and how its values are written.
 */
public class PieData {
    private final PieDataSet mDataSet;
    private PercentFormatter mFormatter;
    private float mValueTextSize = 13f;
    private int mValueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    /**
     * Accepts only a PercentFormatter, where the library takes any value formatter.
     */
    public void setValueFormatter(PercentFormatter formatter) {
        mFormatter = formatter;
    }

    public PercentFormatter getValueFormatter() {
        return mFormatter;
    }

    public void setValueTextSize(float sizeDp) {
        mValueTextSize = sizeDp;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
