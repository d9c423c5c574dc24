/*
 * Binds a voucher row's title, checkbox and edit views to a VoucherViewHolder and wires its click
 * handlers. Title and checkbox both call select, edit calls edit, and the delete view calls
 * delete. The delete view is looked up only to attach its listener and is never stored, so reset
 * nulls just the three stored fields.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class VoucherViewHolder$$ViewInjector<T extends com.ralmetor.dpxg.adapter.holder.VoucherViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws if its id is missing from source, so the row layout must
        // contain title, checkbox, edit and delete.
        view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'select'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // Every listener here is a debouncing listener, so a quick second tap on any of these
        // views is dropped instead of running the action twice.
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
        view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'edit'");
        target.edit = finder.castView(view, R.id.edit, "field 'edit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.edit();
                    }
                });
        view = finder.findRequiredView(source, R.id.delete, "method 'delete'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.delete();
                    }
                });
    }

    /**
     * Nulling the fields drops the holder's references to the row's views when ButterKnife resets
     * it.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.checkBox = null;
        target.edit = null;
    }
}
