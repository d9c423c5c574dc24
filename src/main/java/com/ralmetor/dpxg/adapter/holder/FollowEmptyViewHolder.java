/*
 * A list holder that shows nothing from its bound object; its constructor's ButterKnife.inject
 * wires search_brand so that a click opens the brand screen through NavigationManager with the
 * row's context.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;

public class FollowEmptyViewHolder extends BaseHolder {

    @Override
    protected void onBind(Object object) {

    }

    @OnClick(R.id.search_brand)
    void goToSelectBrand(){
        NavigationManager.navigateToBrand(itemView.getContext());
    }

    public FollowEmptyViewHolder(View itemView) {
        super(itemView);

        ButterKnife.inject(this, itemView);
    }
}
