/*
 * Binds IntroPageFragment's title, subtitle and image fields to their required views in that
 * order. reset sets all three back to null so the fragment keeps no references to released views.
 */
package com.ralmetor.dpxg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class IntroPageFragment$$ViewInjector<T extends com.ralmetor.dpxg.fragment.IntroPageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field description if the inflated layout lacks
    // that id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.subtitle = null;
    target.image = null;
  }
}
