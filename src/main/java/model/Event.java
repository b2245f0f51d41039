package model;

import android.widget.HorizontalScrollView;

/**
 * Posted on the EventBus when a flysheet table row scrolls horizontally.
 */
public class Event {

    private final HorizontalScrollView mScrollView;
    private final int mX;

    public Event(HorizontalScrollView scrollView, int x, int y) {
        mScrollView = scrollView;
        mX = x;
    }

    public HorizontalScrollView getScrollView() {
        return mScrollView;
    }

    public int getX() {
        return mX;
    }
}
