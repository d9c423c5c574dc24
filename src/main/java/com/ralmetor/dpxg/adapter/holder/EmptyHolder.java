/*
 * Holder that binds nothing; onBind ignores whatever model it gets, null included.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import com.ralmetor.base.adapter.BaseHolder;

public class EmptyHolder extends BaseHolder<Object> {
    public EmptyHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind(Object model) {
        // empty
    }
}
