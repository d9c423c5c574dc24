/*
 * Binds the header row's title and checkbox views to a VoucherHeaderViewHolder and sends clicks on
 * either view to its select method. ButterKnife.inject in the holder's constructor runs inject,
 * and reset clears the two bound fields.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class VoucherHeaderViewHolder$$ViewInjector<T extends com.ralmetor.dpxg.adapter.holder.VoucherHeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id, so a layout without title
        // fails when the holder is built.
        view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'select'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // Title and checkbox share one handler, so tapping either does the same thing, and the
        // debouncing listener drops a quick repeat tap.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.select();
                    }
                });
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'select'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.select();
                    }
                });
    }

    @Override public void reset(T target) {
        target.title = null;
        target.checkBox = null;
    }
}
