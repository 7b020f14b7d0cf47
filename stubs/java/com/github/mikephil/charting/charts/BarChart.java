// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar chart view. The code gives it no data, so it shows the no-data text.
 */
public class BarChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(PieChart.NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mPaint);
    }
}
