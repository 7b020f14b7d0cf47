// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieDataSet.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The entries of a pie with their colours (reused by index modulo their count). The icon,
 * selection and value-line settings are accepted; values are drawn inside the slices.
 */
public class PieDataSet {

    /** Where slice values are drawn. */
    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private final List<PieEntry> mEntries;
    private final String mLabel;
    private List<Integer> mColors = Collections.singletonList(Color.rgb(140, 234, 255));
    private boolean mDrawValues = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        mEntries = entries == null ? new ArrayList<PieEntry>() : entries;
        mLabel = label;
    }

    public List<PieEntry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setSliceSpace(float spaceDp) {
    }

    public void setIconsOffset(MPPointF offset) {
    }

    public void setSelectionShift(float shift) {
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
