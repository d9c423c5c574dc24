/*
 * Looks up the required image view by id and casts it into the holder's imageView field, failing
 * with the field's description if the id is missing; reset sets that field back to null.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class SelectHeaderViewHolder$$ViewInjector<T extends SelectHeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    }

    @Override
    public void reset(T target) {
        target.imageView = null;
    }
}
