/*
 * Binds the title and submit views of VoucherTitleActivity and routes submit clicks to its submit
 * method; reset clears both fields.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class VoucherTitleActivity$$ViewInjector<T extends VoucherTitleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener drops repeat clicks until the current one has been handled on the
    // main thread, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submit();
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.submit = null;
  }
}
