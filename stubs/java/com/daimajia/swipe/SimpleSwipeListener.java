// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SimpleSwipeListener.
package com.daimajia.swipe;

/**
 * A {@link SwipeLayout.SwipeListener} whose methods do nothing; override the ones needed.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
