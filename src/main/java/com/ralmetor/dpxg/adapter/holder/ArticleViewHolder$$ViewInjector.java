/*
 * Binds ArticleViewHolder's image field to the view with id image, failing when the layout lacks
 * that id, and clears the field on reset.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class ArticleViewHolder$$ViewInjector<T extends ArticleViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
  }
}
