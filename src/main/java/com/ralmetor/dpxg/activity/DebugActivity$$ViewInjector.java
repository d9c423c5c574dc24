/*
 * Binds DebugActivity's three settings rows to its fields and sends clicks on the debug and log
 * rows to debug and toggle; reset clears the fields.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.base.view.SettingView;
import com.ralmetor.dpxg.R;

public class DebugActivity$$ViewInjector<T extends DebugActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.debug, "field 'debugView' and method 'debug'");
    target.debugView = finder.castView(view, R.id.debug, "field 'debugView'");
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so one
    // tap runs debug only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.debug(

          );
        }
      });
    // The channel row is only stored, with no click handling.
    view = finder.findRequiredView(source, R.id.channel, "field 'channelView'");
    target.channelView = finder.castView(view, R.id.channel, "field 'channelView'");
    view = finder.findRequiredView(source, R.id.toggle_log, "field 'toggleLogView' and method 'toggle'");
    target.toggleLogView = finder.castView(view, R.id.toggle_log, "field 'toggleLogView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toggle(

          );
        }
      });
  }

  /**
   * Only the fields are nulled; listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.debugView = null;
    target.channelView = null;
    target.toggleLogView = null;
  }
}
