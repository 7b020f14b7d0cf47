// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SwipeLayout.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides left to uncover the child before it (the bottom
 * view, kept at the right edge). Dragging past half its width, or {@link #open()}, opens it.
 */
public class SwipeLayout extends FrameLayout {

    /** Where the surface is: fully closed, fully open, or between. */
    public enum Status {
        Middle, Open, Close
    }

    /** Told when the layout starts and ends opening or closing. */
    public interface SwipeListener {
        /**
         * This stub declares only these four callbacks; the library's SwipeListener also has
         * onUpdate and onHandRelease.
         */
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void removeAllSwipeListener() {
        mListeners.clear();
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(getChildCount() - 2).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View b = getChildAt(getChildCount() - 2);
            int w = b.getMeasuredWidth();
            b.layout(right - left - getPaddingRight() - w, b.getTop(), right - left - getPaddingRight(), b.getBottom());
        }
    }

    public Status getOpenStatus() {
        if (getChildCount() == 0 || surface().getTranslationX() == 0) {
            return Status.Close;
        }
        return surface().getTranslationX() <= -bottomWidth() ? Status.Open : Status.Middle;
    }

    /**
     * Jumps straight to the open position; the library's open() slides the surface there with an
     * animation.
     */
    public void open() {
        if (getOpenStatus() == Status.Close) {
            fire("onStartOpen");
        }
        if (getChildCount() > 0) {
            surface().setTranslationX(-bottomWidth());
        }
        fire("onOpen");
    }

    /**
     * Snaps the surface back at once; the library's close() animates it closed.
     */
    public void close() {
        if (getOpenStatus() == Status.Open) {
            fire("onStartClose");
        }
        if (getChildCount() > 0) {
            surface().setTranslationX(0);
        }
        fire("onClose");
    }

    private void fire(String event) {
        for (SwipeListener l : new ArrayList<>(mListeners)) {
            if (event.equals("onStartOpen")) {
                l.onStartOpen(this);
            } else if (event.equals("onOpen")) {
                l.onOpen(this);
            } else if (event.equals("onStartClose")) {
                l.onStartClose(this);
            } else {
                l.onClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX() - (getChildCount() > 0 ? surface().getTranslationX() : 0);
            mDragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0
                && Math.abs(e.getX() - surface().getTranslationX() - mDownX) > mTouchSlop) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX() - surface().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = Math.max(-bottomWidth(), Math.min(0, e.getX() - mDownX));
                if (getOpenStatus() == Status.Close && x < 0) {
                    fire("onStartOpen");
                }
                surface().setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (surface().getTranslationX() < -bottomWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
