/*
 * Copies the view with id tablayout into the target activity's tabLayout field when inject runs,
 * and clears that field again in reset.
 */
package com.ralmetor.dpxg.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

// Generated code from Butter Knife. Do not modify!
public class BrandListActivity$$ViewInjector<T extends com.ralmetor.dpxg.activity.BrandListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes injection fail outright when the layout lacks this id, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
  }

  @Override public void reset(T target) {
    target.tabLayout = null;
  }
}
