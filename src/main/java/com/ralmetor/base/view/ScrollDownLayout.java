/*
 * Moves its content by scrolling itself. An offset of 0 is closed and range() is fully open; the
 * offset is held as a negative scrollY. onInterceptTouchEvent decides when a vertical drag belongs
 * to the panel rather than the associated RecyclerView, and onTouchEvent then follows the finger.
 * On release, settle() animates to open or closed through a Scroller stepped by posted runnables.
 * Every offset change reports progress from 0 to 1, and the end of a settle or of setToOpen
 * reports the final status.
 */
package com.ralmetor.base.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A panel whose content slides down to open (its top at maxOffset) and up to close (its top at
 * paddingTop), so a header behind it shows above the content while open.
 */
public class ScrollDownLayout extends FrameLayout {
    public enum Status {OPENED, CLOSED}

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);
    }

    private RecyclerView recyclerView;
    private OnScrollChangedListener listener;
    private int maxOffset;
    private boolean enable = true;
    private boolean dragging;
    private float downY;
    private int downOffset;
    private VelocityTracker tracker;
    private Runnable settler;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;

    public ScrollDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
    }

    public void setAssociatedRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public int getMaxOffset() {
        return maxOffset;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        // Any offset above zero counts as opened, so a panel left partway is OPENED.
        return getOffset() > 0 ? Status.OPENED : Status.CLOSED;
    }

    public void setToOpen() {
        // Stops a running settle so that its pending step cannot move the panel after this jump.
        scroller.forceFinished(true);
        setOffset(range());
        finished();
    }

    private int range() {
        // For example, maxOffset 300 and paddingTop 100 give a range of 200. A maxOffset below the
        // padding gives 0, which is a panel that cannot open.
        return Math.max(0, maxOffset - getPaddingTop());
    }

    private int getOffset() {
        return -getScrollY();
    }

    private void setOffset(int offset) {
        // Clamps to [0, range()]: with range 200, a drag to 250 stops at 200 and a drag to -30
        // stops at 0.
        offset = Math.max(0, Math.min(range(), offset));
        scrollTo(0, -offset);
        if (listener != null) {
            // Progress is offset divided by range, so 50 of 200 gives 0.25. A zero range reports 0
            // instead of dividing by zero.
            listener.onScrollProgressChanged(range() == 0 ? 0f : (float) offset / range());
        }
    }

    private void finished() {
        if (listener != null) {
            listener.onScrollFinished(getCurrentStatus());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches above the content go to the views behind this one.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < getPaddingTop() + getOffset()) {
            // Declining the down event means no later event of that gesture is delivered to this
            // layout.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = getOffset();
                // A touch that lands during a settle takes over at once: the panel is caught where
                // it is and dragging starts.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                boolean atTop = recyclerView == null || !recyclerView.canScrollVertically(-1);
                // Pulling down opens only when the list is at its top and the panel is not fully
                // open. Pushing up closes only when the panel is open at all. Moves within
                // touchSlop never start a drag.
                if ((dy > touchSlop && atTop && downOffset < range()) || (dy < -touchSlop && downOffset > 0)) {
                    dragging = true;
                    // Restarting from the current y keeps the panel from jumping by the slop
                    // distance. onTouchEvent then adds later travel to the downOffset from the
                    // down event.
                    downY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = getOffset();
                // Reached when no child took the down event, so the panel owns the gesture from
                // the start.
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, downOffset 100 and a finger 40 px lower give offset 140, which
                // setOffset then clamps.
                setOffset(downOffset + (int) (ev.getY() - downY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                float vy = tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                dragging = false;
                // A fling faster than minFling decides by direction, and a downward fling opens.
                // Otherwise the panel opens when past half its range: with range 200, offset 120
                // opens and 90 closes.
                boolean open = Math.abs(vy) > minFling ? vy > 0 : getOffset() * 2 > range();
                settle(open ? range() : 0);
                break;
        }
        return true;
    }

    private void settle(int target) {
        // The scroller animates offset values rather than scroll positions, running from the
        // current offset to the target over 300 ms.
        scroller.startScroll(0, getOffset(), 0, target - getOffset(), 300);
        settler = new Runnable() {
            @Override
            public void run() {
                // Each settle replaces settler, so a step left over from an older animation sees
                // it is stale and stops.
                if (settler != this) {
                    return;
                }
                if (scroller.computeScrollOffset()) {
                    setOffset(scroller.getCurrY());
                    ViewCompat.postOnAnimation(ScrollDownLayout.this, this);
                } else if (scroller.getFinalY() == scroller.getCurrY()) {
                    setOffset(scroller.getCurrY());
                    finished();
                }
            }
        };
        ViewCompat.postOnAnimation(this, settler);
    }
}
