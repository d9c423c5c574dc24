/*
 * Turns vertical drags on a wrapped view into refresh requests. track() watches each gesture from
 * its first touch and claims it as a pull once the finger passes the touch slop while the wrapped
 * view cannot scroll further that way. onTouchEvent then scrolls the whole layout by half the
 * finger distance and, on a release past one label height, calls startRefresh, which tells the
 * OnRefreshListener2. mRefreshing stays true until onRefreshComplete(), and no new pull starts
 * while it is true, so the listener's owner must call it when loading ends.
 */
package com.ralmetor.dpxg.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a scrollable view between a header and a footer that lie just outside its bounds. Pulling
 * down at the top shows the header and refreshes; pulling up at the end shows the footer and loads
 * more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {PULL_FROM_START, PULL_FROM_END, BOTH}

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Built by the subclass from inside this constructor, so createRefreshableView runs before any
     * subclass field initialisers and must not rely on them.
     */
    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * 50 dp in pixels, e.g. 100 px at density 2; both the label height and the pull distance
     * needed to trigger.
     */
    private final int mLabelHeight;
    private final int mTouchSlop;
    /**
     * Pull down only, unless changed with setMode.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    /**
     * Y of the ACTION_DOWN; pulls are measured from here, so the slop distance counts toward the
     * pull.
     */
    private float mDownY;
    /**
     * 0 while undecided, 1 for a pull down at the top, -1 for a pull up at the end; decided once
     * per gesture.
     */
    private int mDirection;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLabelHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = newLabel(context, "下拉刷新");
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mLabelHeight);
        // The negative margin places the header just above the top edge, so it is only seen when
        // the layout is scrolled to a negative Y.
        lp.topMargin = -mLabelHeight;
        addView(mHeader, lp);
        mRefreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 lets the wrapped view take all the height the layout has.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mFooter = newLabel(context, "上拉加载更多");
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, mLabelHeight);
        // The footer likewise hangs below the bottom edge and shows at a positive scroll Y.
        lp.bottomMargin = -mLabelHeight;
        addView(mFooter, lp);
    }

    private static TextView newLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        label.setText(text);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** Starts a pull-down refresh as if the user had pulled; doScroll shows the header. */
    public void setRefreshing(boolean doScroll) {
        // While a refresh is already running a second call does nothing, so the listener is not
        // told twice.
        if (!mRefreshing) {
            startRefresh(true, doScroll);
        }
    }

    public void onRefreshComplete() {
        // Ends either kind of refresh: clears the flag that blocks new pulls, scrolls the labels
        // back out of sight and restores their idle texts. Also used when a pull is let go short
        // of the distance.
        mRefreshing = false;
        mDirection = 0;
        scrollTo(0, 0);
        mHeader.setText("下拉刷新");
        mFooter.setText("上拉加载更多");
    }

    private void startRefresh(boolean start, boolean scroll) {
        mRefreshing = true;
        if (scroll) {
            // One label height of scroll shows exactly the whole header (negative) or the whole
            // footer (positive).
            scrollTo(0, start ? -mLabelHeight : mLabelHeight);
        }
        (start ? mHeader : mFooter).setText(start ? "正在刷新..." : "正在加载...");
        // The listener is called synchronously after the flag and label are set, so it may call
        // onRefreshComplete straight away.
        if (mListener != null) {
            if (start) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    private boolean canPull(boolean start) {
        // In PULL_FROM_END mode canPull(true) is always false; in an allowed mode a pull also
        // needs the wrapped view to be unable to scroll further that way, canScrollVertically(-1)
        // being false meaning it is at its top.
        return (mMode == Mode.BOTH || mMode == (start ? Mode.PULL_FROM_START : Mode.PULL_FROM_END))
                && !mRefreshableView.canScrollVertically(start ? -1 : 1);
    }

    /** Follows a gesture; true once it has become a pull (1 down at the top, -1 up at the end). */
    private boolean track(MotionEvent ev) {
        // During a refresh every gesture is left to the wrapped view.
        if (mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDirection == 0) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && canPull(true)) {
                mDirection = 1;
            } else if (dy < -mTouchSlop && canPull(false)) {
                mDirection = -1;
            }
        }
        return mDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture away from the wrapped view once it has
        // become a pull.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!track(ev)) {
            // Claiming an unhandled ACTION_DOWN keeps the later moves of the gesture coming here,
            // so a pull can still be detected over content that takes no touches.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && !mRefreshing;
        }
        // Half the finger distance, as resistance: a 250 px drag down gives 125, which with a 100
        // px label is far enough.
        int pull = (int) ((ev.getY() - mDownY) / 2);
        // Clamped so that after a pull down, moving back above the start point scrolls to 0 rather
        // than showing the footer.
        pull = mDirection > 0 ? Math.max(pull, 0) : Math.min(pull, 0);
        boolean far = Math.abs(pull) >= mLabelHeight;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, -pull);
                if (mDirection > 0) {
                    mHeader.setText(far ? "松开刷新" : "下拉刷新");
                } else {
                    mFooter.setText(far ? "松开加载更多" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift past the distance starts a refresh; a cancel or a short pull
                // snaps back through onRefreshComplete.
                if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(mDirection > 0, true);
                } else {
                    onRefreshComplete();
                }
                mDirection = 0;
                break;
        }
        return true;
    }
}
