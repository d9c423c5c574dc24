// Stand-in for daimajia SwipeLayout (not served): a plain FrameLayout; no dragging.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode {PullOut}

    public enum DragEdge {Right}

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
    }

    public void setDragEdge(DragEdge edge) {
    }

    public void setDragDistance(int distance) {
    }
}
