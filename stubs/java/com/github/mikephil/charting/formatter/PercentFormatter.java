// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.PercentFormatter.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Formats a value as a percentage with one decimal, e.g. "60.0 %".
 */
public class PercentFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
