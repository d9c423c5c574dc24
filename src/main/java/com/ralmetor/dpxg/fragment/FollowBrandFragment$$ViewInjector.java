/*
 * Binds FollowBrandFragment's letter chooser after the parent injector has bound its own views,
 * and clears that field on reset after the parent's reset has run.
 */
package com.ralmetor.dpxg.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.base.view.LetterChooseLayout;
import com.ralmetor.dpxg.R;

public class FollowBrandFragment$$ViewInjector<T extends com.ralmetor.dpxg.fragment.FollowBrandFragment> extends BaseDataListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout has no chooser_container
    // view.
    view = finder.findRequiredView(source, R.id.chooser_container, "field 'chooseContainer'");
    target.chooseContainer = finder.castView(view, R.id.chooser_container, "field 'chooseContainer'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.chooseContainer = null;
  }
}
