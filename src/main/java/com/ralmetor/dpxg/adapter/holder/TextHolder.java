/*
 * Puts the String from the bound Model's data into the row, whose root view must itself be a
 * TextView; either cast fails otherwise.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.dpxg.model.Model;

public class TextHolder extends BaseHolder<Model> {

    public TextHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind(Model model) {
        String text = (String) model.data;
        ((TextView) itemView).setText(text);
    }
}
