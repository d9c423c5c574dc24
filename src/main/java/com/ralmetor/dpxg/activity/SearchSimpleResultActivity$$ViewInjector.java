/*
 * Binds SearchSimpleResultActivity's views after the base list bindings: it stores the empty view
 * and search input on the target, and it forwards the input's editor actions and clicks on the
 * back, close and submit views to the target's methods.
 */
package com.ralmetor.dpxg.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class SearchSimpleResultActivity$$ViewInjector<T extends com.ralmetor.dpxg.activity.SearchSimpleResultActivity> extends BaseListActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The BaseListActivity bindings run first, so inherited fields are set before this class's
    // own.
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    // One lookup serves both the searchInput field and the editor-action handler, and the
    // description names both for the error raised if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.search_input, "field 'searchInput' and method 'searchEditorAction'");
    target.searchInput = finder.castView(view, R.id.search_input, "field 'searchInput'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(
        TextView p0,
        int p1,
        KeyEvent p2
      ) {
        // Returns the target's result unchanged, so searchEditorAction alone decides whether the
        // editor event counts as handled.
        return target.searchEditorAction(p0, p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.close_btn, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.search_submit, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.search();
        }
      });
  }

  /**
   * Also clears the base bindings, but leaves the listeners attached to their views.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.emptyView = null;
    target.searchInput = null;
  }
}
