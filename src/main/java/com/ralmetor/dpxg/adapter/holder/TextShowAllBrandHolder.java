/*
 * Shows a constant label and keeps the bound data String, which a tap passes with SearchType.BRAND
 * to navigateToSearchAllResult.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.activity.SearchAllResultActivity;
import com.ralmetor.dpxg.model.Model;

public class TextShowAllBrandHolder extends BaseHolder<Model> {

    public TextShowAllBrandHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind(final Model model) {
        final String text = (String) model.data;
        ((TextView) itemView).setText("查看更多品牌结果 >");
        // Each bind replaces the listener, so a tap uses the latest text.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationManager.navigateToSearchAllResult(context, SearchAllResultActivity.SearchType.BRAND, text);
            }
        });
    }
}
