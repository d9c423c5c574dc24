/*
 * A swipe-to-reveal container: a background view sits under a top view that ViewDragHelper lets
 * the user drag sideways. initView adds the background, wrapped and aligned to the tracked edge,
 * and then the top view. The inner callback captures only the top view, clamps its left between 0
 * and plus or minus bgWidth, and on release snaps it open or closed depending on how far past
 * scrollPercent of bgWidth it was dragged. state is shared by the release logic, open, close and
 * touch interception. computeScroll drives each settle animation, and bgView is hidden while the
 * top view rests at viewX. setTrackingEdges must precede initView, and initView must precede any
 * touch.
 */
package com.ralmetor.base.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class DragLinearLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;


    /**
     * Receives only the forwarded onViewCaptured; every other drag callback is handled by
     * ViewDragCallBack.
     */
    ViewDragHelper.Callback dragListener;

    public ViewDragHelper.Callback getDragListener() {
        return dragListener;
    }

    public void setDragListener(ViewDragHelper.Callback dragListener) {
        this.dragListener = dragListener;
    }


    private ViewDragHelper mDragHelper;
    /**
     * With the default right edge, the background sits at the right and the top view slides to
     * negative lefts.
     */
    private int mTrackingEdges = EDGE_RIGHT;
    /**
     * The fraction of bgWidth the top view must travel for a release to open it; for example, with
     * bgWidth 200 it must travel 40px.
     */
    private float scrollPercent = 0.2f;
    private View topView;
    /**
     * The rest position of the top view's left edge; initView sets it to 0.
     */
    private int viewX;


    private View bgView;
    /**
     * Read from bgView.getWidth() in onMeasure, so it reflects the last layout pass and is 0
     * before the first one.
     */
    private int bgWidth;

    protected int state = STATE_CLOSE;
    protected static final int STATE_OPEN = 1;
    protected static final int STATE_CLOSE = 2;

    /**
     * The outer dragListener only receives onViewCaptured; all other callbacks are handled here.
     */
    private class ViewDragCallBack extends ViewDragHelper.Callback {

        public ViewDragCallBack() {
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == topView;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // An edge drag captures the top view even when the touch did not start on it.
            mDragHelper.captureChildView(topView, pointerId);
            // Hides the background at drag start; onViewPositionChanged shows it again as soon as
            // the view leaves rest.
            if (bgWidth != 0) {
                bgView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            if (dragListener != null) {
                dragListener.onViewCaptured(capturedChild, activePointerId);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

            // The background is visible only while the top view is away from viewX, so it never
            // shows around a closed row.
            if (left != viewX) {
                if(bgView.getVisibility() == View.GONE) {
                    bgView.setVisibility(View.VISIBLE);
                }
            } else {
                if(bgView.getVisibility() == View.VISIBLE) {
                    bgView.setVisibility(View.GONE);
                }
            }

            invalidate();
        }


        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            if (releasedChild == topView) {
                int finalLeft;
                if (mTrackingEdges == DragLinearLayout.EDGE_LEFT) {
                    // For example, with bgWidth 200 and scrollPercent 0.2, a release opens when
                    // left is at least 40; releasing an already open view always closes it,
                    // because state == STATE_OPEN fails the test.
                    if (topView.getLeft() >= (int) (bgWidth * (scrollPercent)) && state != STATE_OPEN) {
                        finalLeft = bgWidth;
                        state = STATE_OPEN;
                    } else {
                        finalLeft = viewX;
                        state = STATE_CLOSE;
                    }
                } else {
                    // Mirror of the left case: with bgWidth 200, a release opens to -200 when left
                    // is at most -40 and the view was closed.
                    if (topView.getLeft() <= -(int) (bgWidth * (scrollPercent)) && state != STATE_OPEN) {
                        finalLeft = bgWidth * -1;
                        state = STATE_OPEN;
                    } else {
                        finalLeft = viewX;
                        state = STATE_CLOSE;
                    }
                }
                // smoothSlideViewTo returns true while movement remains, and computeScroll then
                // advances it frame by frame.
                if (mDragHelper.smoothSlideViewTo(topView, finalLeft, 0)) {
                    ViewCompat.postInvalidateOnAnimation(DragLinearLayout.this);
                }
                invalidate();
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mTrackingEdges == DragLinearLayout.EDGE_LEFT) {
                // Left-edge range is 0..bgWidth, clamped only while moving outward; for example,
                // bgWidth 200 with left 230 and dx > 0 gives 200.
                if (left > bgWidth && dx > 0) {
                    left = bgWidth;
                } else if (left < 0 && dx < 0) {
                    left = 0;
                }
            } else {
                // Right-edge range is -bgWidth..0.
                if (left > 0 && dx > 0) {
                    left = 0;
                } else if (left < -bgWidth && dx < 0) {
                    left = -bgWidth;
                }
            }
            return left;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range for the top view lets ViewDragHelper intercept horizontal drags
            // over it.
            return topView == child ?child.getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The vertical range is non-zero, but the default clampViewPositionVertical returns 0,
            // so the top never moves.
            return topView == child ? child.getHeight() : 0;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Updates bgWidth on each measure so open and the release thresholds use the background's
        // current width.
        if (widthMeasureSpec != 0) {
            this.bgWidth = bgView.getWidth();
        }
    }

    /**
     * Wraps the view in a full-size LinearLayout whose gravity pins the content to the edge the
     * top view uncovers.
     */
    private View createBgView(View view) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        // Gravity is fixed when this is created, so setTrackingEdges must be called before
        // initView.
        linearLayout.setGravity(mTrackingEdges == EDGE_RIGHT ? Gravity.END : Gravity.START);
        linearLayout.addView(view);
        return linearLayout;
    }

    public DragLinearLayout(Context context) {
        super(context);
        init();
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void initView(View topView, View bgView) {
        this.topView = topView;
        this.bgView = bgView;
        this.viewX = 0;

        // The background is added first so the top view draws above it.
        addView(createBgView(bgView));
        addView(topView);
    }

    private void init() {
        // Sensitivity 1f is ViewDragHelper's normal touch slop.
        mDragHelper = ViewDragHelper.create(this, 1f, new ViewDragCallBack());
        mDragHelper.setEdgeTrackingEnabled(mTrackingEdges == EDGE_RIGHT ? ViewDragHelper.EDGE_RIGHT : ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Hides the background at the start of each touch while closed.
        if(state == STATE_CLOSE) {
            bgView.setVisibility(View.GONE);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);

        // Always consumed so the drag helper keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling(true) advances the settle animation one step and reports whether more
        // remains.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }


    /**
     * Updates only the drag helper; an existing background wrapper keeps the gravity it was
     * created with.
     */
    public void setTrackingEdges(int edge) {
        mTrackingEdges = edge;
        mDragHelper.setEdgeTrackingEnabled(mTrackingEdges == EDGE_RIGHT ? ViewDragHelper.EDGE_RIGHT : ViewDragHelper.EDGE_LEFT);
    }

    public void open() {

        // Needs a prior layout pass for bgWidth; for example, bgWidth 200 with the right edge
        // gives -200.
        int finalLeft = mTrackingEdges == EDGE_LEFT ? bgWidth : bgWidth * -1;
        state = STATE_OPEN;

        if (mDragHelper.smoothSlideViewTo(topView, finalLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(DragLinearLayout.this);
        }
        invalidate();
    }

    public void close(){
        state = STATE_CLOSE;
        // Slides back to the rest position viewX.
        if (mDragHelper.smoothSlideViewTo(topView, viewX, 0)) {
            ViewCompat.postInvalidateOnAnimation(DragLinearLayout.this);
        }
        invalidate();
    }


}
