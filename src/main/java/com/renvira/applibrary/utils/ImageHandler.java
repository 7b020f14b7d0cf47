package com.renvira.applibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * Turns a banner ViewPager to its next page every few seconds. Message 1 (re)starts the timer;
 * it stops when the pager has fewer than two pages, is gone or left the window, or its activity ends.
 */
public class ImageHandler extends Handler {
    private static final int MSG_NEXT = 2;
    private static final long INTERVAL_MS = 3000;

    private WeakReference<ViewPager> mPager = new WeakReference<>(null);

    public ImageHandler(Context context) {
        super(context.getMainLooper());
    }

    public void setViewPage(ViewPager viewPager) {
        mPager = new WeakReference<>(viewPager);
    }

    @Override
    public void handleMessage(Message msg) {
        removeMessages(MSG_NEXT);
        ViewPager pager = mPager.get();
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() < 2) {
            return;
        }
        Context context = pager.getContext();
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (msg.what == MSG_NEXT) {
            if (!pager.isAttachedToWindow()) {
                return;
            }
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
        }
        sendEmptyMessageDelayed(MSG_NEXT, INTERVAL_MS);
    }
}
