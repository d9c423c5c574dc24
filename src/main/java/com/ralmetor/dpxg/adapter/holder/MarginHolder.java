/*
 * Spacer row: a bound Float or Integer becomes the item's height, with a Float truncated so 12.7f
 * gives 12; any other model type leaves the height unchanged.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import com.ralmetor.base.adapter.BaseHolder;

public class MarginHolder extends BaseHolder<Object> {

    public MarginHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind(Object model) {
        if (model instanceof Float || model instanceof Integer) {
            int margin = ((Number) model).intValue();
            itemView.getLayoutParams().height = margin;
        }
    }
}
