/*
 * Item holder for the trailing "more" entry of a mall's horizontal activity list: onBind stores
 * the Mall carried by the model, and a tap on the root view opens that mall's info page.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.model2.Mall;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.model.Model;

public class MallMoreActivityViewHolder extends BaseHolder<Model> {

    private Mall mall;

    public MallMoreActivityViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Model model) {
        // The cast assumes model.data holds a Mall, and navigateToDetail reads this field at click
        // time.
        this.mall = (Mall) model.data;
    }

    @OnClick(R.id.root)
    void navigateToDetail() {
        NavigationManager.navigateToMallInfo(itemView.getContext(), mall);
    }
}
