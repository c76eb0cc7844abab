// Stand-in for AndroidSwipeLayout (com.daimajia.swipe.SimpleSwipeListener): a SwipeListener doing nothing, to override.
package com.daimajia.swipe;

/**
 * Only onOpen and onClose here; the library's listener also has onStartOpen, onStartClose,
 * onUpdate and onHandRelease.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
