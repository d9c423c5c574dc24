/*
 * Runs the base list binding first, then attaches a debounced click on add_address that calls
 * addAddress. reset only delegates, because this class binds no fields of its own.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class AddressListActivity$$ViewInjector<T extends AddressListActivity> extends BaseListActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.add_address, "method 'addAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addAddress();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
