/*
 * Binds SearchActivityFragment's empty view and search box and wires its back, close and submit
 * buttons, after the base list fragment's injector has bound its own views. reset nulls the two
 * fields again so the fragment no longer holds these views.
 */
package com.ralmetor.dpxg.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class SearchActivityFragment$$ViewInjector<T extends com.ralmetor.dpxg.fragment.SearchActivityFragment> extends com.ralmetor.dpxg.fragment.BaseListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Called first so the base class's fields are bound before this class adds its own.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.search_input, "field 'editText'");
    // castView converts the view to the field's type, EditText, and reports the same description
    // if it is not one.
    target.editText = finder.castView(view, R.id.search_input, "field 'editText'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener ignores rapid repeat clicks, so one tap calls back() only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.close_btn, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.search_submit, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.search();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the fields are cleared; the click listeners stay on their views.
    target.emptyView = null;
    target.editText = null;
  }
}
