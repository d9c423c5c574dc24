/*
 * A SwipeRefreshLayout that changes when a pull may start a refresh. When the first child is a
 * FrameLayout, it looks up R.id.recycler_view anywhere in its tree and blocks the refresh only
 * while that list is visible and can still scroll up.
 */
package com.ralmetor.base.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralmetor.base.R;

public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    @Override
    public boolean canChildScrollUp() {
        View view = getChildAt(0);
        if (view instanceof FrameLayout) {
            // findViewById searches the whole tree, so the list may sit inside the FrameLayout;
            // the code expects it to exist there.
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            if (recyclerView.getVisibility() == VISIBLE) {
                // Direction -1 asks whether the list can scroll toward its top; true means the
                // list scrolls instead of refreshing.
                return ViewCompat.canScrollVertically(recyclerView, -1);
            } else {
                return false;
            }
        } else {
            // Any other child uses SwipeRefreshLayout's default check.
            return super.canChildScrollUp();
        }

    }
}
