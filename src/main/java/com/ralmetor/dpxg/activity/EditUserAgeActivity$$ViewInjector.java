/*
 * Binds EditUserAgeActivity's age field and its submit button, which calls submit through a
 * debouncing click listener; reset clears the field reference again.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class EditUserAgeActivity$$ViewInjector<T extends EditUserAgeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user_age, "field 'etUserAge'");
    // castView checks the found view against the field's EditText type and fails with the
    // description if it does not match.
    target.etUserAge = finder.castView(view, R.id.et_user_age, "field 'etUserAge'");
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void reset(T target) {
    target.etUserAge = null;
  }
}
