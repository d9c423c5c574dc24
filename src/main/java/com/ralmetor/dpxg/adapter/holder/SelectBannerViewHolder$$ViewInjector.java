/*
 * Binds a SelectBannerViewHolder. The title is cast to TextView, while the three indicator views
 * are assigned as plain View fields without a cast. The mall, single item and promotion views are
 * not stored; each gets only a debounced click listener that calls showMall, onlyShowItem or
 * onlyShowPromotion. Every lookup uses findRequiredView, so a missing id fails with the quoted
 * description, and reset nulls the four fields.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class SelectBannerViewHolder$$ViewInjector<T extends SelectBannerViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.mall_indicator, "field 'mallIndicator'");
        // No castView is needed because the field is declared as View.
        target.mallIndicator = view;
        view = finder.findRequiredView(source, R.id.product_indicator, "field 'productIndicator'");
        target.productIndicator = view;
        view = finder.findRequiredView(source, R.id.promotion_indicator, "field 'promotionIndicator'");
        target.promotionIndicator = view;
        view = finder.findRequiredView(source, R.id.mall, "method 'showMall'");
        // DebouncingOnClickListener passes only the first of several clicks arriving in quick
        // succession on to doClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.showMall();
                    }
                });
        view = finder.findRequiredView(source, R.id.single_item, "method 'onlyShowItem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onlyShowItem();
                    }
                });
        view = finder.findRequiredView(source, R.id.promotion, "method 'onlyShowPromotion'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onlyShowPromotion();
                    }
                });
    }

    /**
     * Listeners are left on the views; only the field references are dropped.
     */
    @Override
    public void reset(T target) {
        target.title = null;
        target.mallIndicator = null;
        target.productIndicator = null;
        target.promotionIndicator = null;
    }
}
