/*
 * Binds MainActivity's fragment container and four bottom-bar icons: inject looks each id up in
 * the source and casts it into the matching field, and reset sets those fields back to null.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class MainActivity$$ViewInjector<T extends MainActivity>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source, so
    // inject must run after the layout holding these ids is set.
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.ic_order, "field 'orderIcon'");
    target.orderIcon = finder.castView(view, R.id.ic_order, "field 'orderIcon'");
    view = finder.findRequiredView(source, R.id.ic_select, "field 'selectIcon'");
    target.selectIcon = finder.castView(view, R.id.ic_select, "field 'selectIcon'");
    view = finder.findRequiredView(source, R.id.ic_message, "field 'messageIcon'");
    target.messageIcon = finder.castView(view, R.id.ic_message, "field 'messageIcon'");
    view = finder.findRequiredView(source, R.id.ic_me, "field 'meIcon'");
    target.meIcon = finder.castView(view, R.id.ic_me, "field 'meIcon'");
  }

  @Override
  public void reset(T target) {
    target.fragmentContainer = null;
    target.orderIcon = null;
    target.selectIcon = null;
    target.messageIcon = null;
    target.meIcon = null;
  }
}
