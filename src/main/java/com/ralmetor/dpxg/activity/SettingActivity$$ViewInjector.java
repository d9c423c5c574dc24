/*
 * Binds SettingActivity's about, logout and change-password views to its fields, and hooks the
 * about view's click and long click and the change-password click to the target's methods; reset
 * clears only the three fields.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class SettingActivity$$ViewInjector<T extends com.ralmetor.dpxg.activity.SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup feeds the aboutView field and both of its handlers, and the description lists all
    // three for the missing-view error.
    view = finder.findRequiredView(source, R.id.about, "field 'aboutView', method 'openDebug', and method 'showMoreAbout'");
    target.aboutView = finder.castView(view, R.id.about, "field 'aboutView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openDebug();
        }
      });
    // This listener is not debounced and returns showMoreAbout's result, which decides whether the
    // press is consumed.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.showMoreAbout();
        }
      });
    // Only the field is bound here; the logout click listener is set in the activity's onCreate.
    view = finder.findRequiredView(source, R.id.logout, "field 'logoutView'");
    target.logoutView = finder.castView(view, R.id.logout, "field 'logoutView'");
    view = finder.findRequiredView(source, R.id.change_password, "field 'changePasswordView' and method 'changePassword'");
    target.changePasswordView = finder.castView(view, R.id.change_password, "field 'changePasswordView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changePassword();
        }
      });
  }

  @Override public void reset(T target) {
    target.aboutView = null;
    target.logoutView = null;
    target.changePasswordView = null;
  }
}
