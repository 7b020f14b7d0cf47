/*
 * Draws the 27 index letters in equal vertical cells and maps the finger's height to a cell.
 * onTouchEvent turns y into an index, stores it in mChosen and notifies the listener when it
 * changes, and onDraw paints that letter highlighted and bold. Lifting or cancelling resets
 * mChosen to -1 without a callback.
 */
package com.renvira.applibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z and # index. Touching or dragging over it reports the letter under the finger.
 */
public class SideBar extends View {
    /**
     * This order sets both the drawing order and the letter that a touch height maps to.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_CHOSEN = Color.parseColor("#3399FF");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private int mChosen = -1;

    /** Receives the letter the finger is on. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice, so a 540 px view gives 20 px cells.
        float cell = (float) getHeight() / LETTERS.length;
        float density = getResources().getDisplayMetrics().density;
        // Text is 80% of the cell, capped at 12dp: 20 px cells at density 2 give min(16, 24) = 16.
        mPaint.setTextSize(Math.min(cell * 0.8f, 12 * density));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChosen ? COLOR_CHOSEN : COLOR_NORMAL);
            mPaint.setFakeBoldText(i == mChosen);
            // Adding a third of the text size lowers the baseline so that glyphs sit roughly
            // centred; cell 0 at 20 px with size 16 draws at y ≈ 15.3.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChosen = -1;
            invalidate();
            return true;
        }
        // The cell is proportional to y: y = 270 in a 540 px view gives 13.5, truncated to 13,
        // which is "N"; y past the bottom gives 27 or more and is ignored.
        int index = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        // Only a change of cell notifies, so dragging within one letter reports it once.
        if (index >= 0 && index < LETTERS.length && index != mChosen) {
            mChosen = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        // Returning true for DOWN keeps the MOVE events that follow coming to this view.
        return true;
    }
}
