// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * A pie chart view that keeps the data it is given and draws it plainly: slices from the top
 * clockwise, the hole, the values (as percentages when asked), the entry labels when enabled,
 * the legend at the top left and the description when enabled. It draws at once (no animation,
 * rotation or highlighting).
 */
public class PieChart extends View {

    static final String NO_DATA_TEXT = "No chart data available.";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private PieData mData;
    private boolean mDrawHole = true;
    private boolean mDrawEntryLabels = true;
    private boolean mUsePercentValues;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private int mEntryLabelColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mEntryLabelTextSize = 13f;
    private final float[] mExtraOffsets = new float[4];

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        mEntryLabelTextSize = sizeDp;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Space in dp kept free at the left, top, right and bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    /**
     * Ignored: this stub never draws centre text, while the library draws it when this is on.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    /**
     * Ignored: the pie can't be turned by dragging in this stub, unlike the library when rotation
     * is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Ignored: taps never highlight a slice here, whereas the library shifts the tapped slice
     * outward.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * Ignored: with no rotation there is no fling to slow down.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /**
     * Does nothing: the full pie appears on the next draw, where the library animates the slices
     * in over the given time.
     */
    public void animateY(int durationMillis) {
    }

    /**
     * Ignored, so no slice is highlighted; the library takes Highlight objects here, while this
     * stub accepts any objects.
     */
    public void highlightValues(Object[] highlights) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mData == null || mData.getDataSet().getEntries().isEmpty()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(12 * d);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getValue();
        }
        float left = mExtraOffsets[0] * d;
        float top = mExtraOffsets[1] * d;
        float w = getWidth() - left - mExtraOffsets[2] * d;
        float h = getHeight() - top - mExtraOffsets[3] * d;
        float r = Math.max(0, Math.min(w, h) / 2f - 4 * d);
        float cx = left + w / 2f;
        float cy = top + h / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float[] mids = new float[entries.size()];
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : entries.get(i).getValue() / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            mids[i] = (float) Math.toRadians(angle + sweep / 2f);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mPaint);
        }
        float textR = mDrawHole ? r * (1 + mHoleRadius / 100f) / 2f : r * 0.6f;
        for (int i = 0; i < entries.size(); i++) {
            float x = cx + textR * (float) Math.cos(mids[i]);
            float y = cy + textR * (float) Math.sin(mids[i]);
            float value = entries.get(i).getValue();
            if (mUsePercentValues) {
                value = total == 0 ? 0 : value / total * 100f;
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTextSize(mData.getValueTextSize() * d);
                canvas.drawText(mData.getValueFormatter() != null ? mData.getValueFormatter().getFormattedValue(value)
                        : String.valueOf(value), x, y, mPaint);
            }
            if (mDrawEntryLabels && entries.get(i).getLabel() != null) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextSize(mEntryLabelTextSize * d);
                canvas.drawText(entries.get(i).getLabel(), x, y + mPaint.getTextSize(), mPaint);
            }
        }
        // The legend always goes in a column at the top left, unlike the library, whose legend
        // follows its alignment, orientation and offset settings.
        drawLegendAndDescription(canvas, set, d);
    }

    private void drawLegendAndDescription(Canvas canvas, PieDataSet set, float d) {
        float size = mLegend.getTextSize() * d;
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float y = 4 * d + size;
        for (int i = 0; i < set.getEntries().size(); i++) {
            mPaint.setColor(set.getColor(i));
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(4 * d + size / 2f, y - size / 3f, size / 3f, mPaint);
            } else if (mLegend.getForm() != Legend.LegendForm.NONE) {
                canvas.drawRect(4 * d, y - size * 2 / 3f, 4 * d + size * 2 / 3f, y, mPaint);
            }
            mPaint.setColor(mLegend.getTextColor());
            String label = set.getEntries().get(i).getLabel();
            canvas.drawText(label == null ? "" : label, 8 * d + size, y, mPaint);
            y += size * 1.4f;
        }
        if (mDescription.isEnabled()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(mDescription.getTextSize() * d);
            mPaint.setTextAlign(mDescription.getTextAlign());
            canvas.drawText(mDescription.getText(), getWidth() - 8 * d, getHeight() - 8 * d, mPaint);
        }
    }
}
