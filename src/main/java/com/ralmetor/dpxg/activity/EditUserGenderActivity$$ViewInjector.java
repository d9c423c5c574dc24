/*
 * Binds the four views EditUserGenderActivity uses for choosing a gender. The two clickable rows
 * are kept as plain Views, and the two check icons are cast to the field type. No click handlers
 * are set here because the activity registers them itself, and reset nulls all four.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class EditUserGenderActivity$$ViewInjector<T extends EditUserGenderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_user_gender_man, "field 'manButton'");
    target.manButton = view;
    view = finder.findRequiredView(source, R.id.ll_user_gender_woman, "field 'womanButton'");
    target.womanButton = view;
    view = finder.findRequiredView(source, R.id.iv_user_gender_man, "field 'manIcon'");
    // castView fails with the given description if the view is not an ImageView.
    target.manIcon = finder.castView(view, R.id.iv_user_gender_man, "field 'manIcon'");
    view = finder.findRequiredView(source, R.id.iv_user_gender_woman, "field 'womanIcon'");
    target.womanIcon = finder.castView(view, R.id.iv_user_gender_woman, "field 'womanIcon'");
  }

  @Override public void reset(T target) {
    target.manButton = null;
    target.womanButton = null;
    target.manIcon = null;
    target.womanIcon = null;
  }
}
