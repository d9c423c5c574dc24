/*
 * Wires a SearchBrandViewHolder to its row. Each findRequiredView looks up a view by id in the
 * source and fails with the given description if the view is absent, and castView assigns it to
 * the typed field. The checkbox view is used twice: as the checkBox field and as the target of a
 * debounced click that calls select. The root view gets only a click that calls goToBrandPage, and
 * reset clears the four view fields.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class SearchBrandViewHolder$$ViewInjector<T extends SearchBrandViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.is_follow, "field 'isFollow'");
        target.isFollow = finder.castView(view, R.id.is_follow, "field 'isFollow'");
        // One lookup serves both the field and the click binding, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'select'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.select();
                    }
                });
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.root, "method 'goToBrandPage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.goToBrandPage();
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.title = null;
        target.isFollow = null;
        target.checkBox = null;
        target.icon = null;
    }
}
