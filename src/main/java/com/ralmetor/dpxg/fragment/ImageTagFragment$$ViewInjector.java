/*
 * Binds ImageTagFragment's image field to the required view with id image and nulls it on reset;
 * the fragment runs ButterKnife.inject itself in onViewCreated.
 */
package com.ralmetor.dpxg.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class ImageTagFragment$$ViewInjector<T extends com.ralmetor.dpxg.fragment.ImageTagFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.image = null;
  }
}
