package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

/**
 * Runs the base list bindings first, then wires the add button to addVoucherTitle(). This class
 * binds no fields, so reset only defers to the base.
 */
public class VoucherTitleListActivity$$ViewInjector<T extends VoucherTitleListActivity> extends BaseListActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.add, "method 'addVoucherTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addVoucherTitle();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);
  }
}
