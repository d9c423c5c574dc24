/*
 * Binds the seven view fields of a SelectActivityViewHolder by id, casting each to its declared
 * type and failing with the field's description when a view is missing from the source. The root
 * view is not stored; it only receives a debounced click listener that calls navigateToDetail on
 * the target. reset sets all seven fields back to null and leaves the click listener in place.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class SelectActivityViewHolder$$ViewInjector<T extends SelectActivityViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.tag, "field 'tag'");
        view = finder.findRequiredView(source, R.id.meta_1, "field 'meta1'");
        target.meta1 = finder.castView(view, R.id.meta_1, "field 'meta1'");
        view = finder.findRequiredView(source, R.id.meta_2, "field 'meta2'");
        target.meta2 = finder.castView(view, R.id.meta_2, "field 'meta2'");
        view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
        target.cover = finder.castView(view, R.id.cover, "field 'cover'");
        view = finder.findRequiredView(source, R.id.author, "field 'author'");
        target.author = finder.castView(view, R.id.author, "field 'author'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        // Because target is final, the listener captures it, so the click always reaches the
        // holder that was passed to inject.
        view = finder.findRequiredView(source, R.id.root, "method 'navigateToDetail'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.navigateToDetail();
                    }
                });
    }

    /**
     * Only fields are cleared here; nothing detaches listeners from the views.
     */
    @Override
    public void reset(T target) {
        target.title = null;
        target.tag = null;
        target.meta1 = null;
        target.meta2 = null;
        target.cover = null;
        target.author = null;
        target.avatar = null;
    }
}
