/*
 * Binds SearchActivity's four view fields and five listeners from its layout. The search field
 * gets an editor-action listener that forwards to searchEditorAction. The clear-history, back,
 * close and submit views get click listeners that drop rapid repeat clicks. The views for
 * search_input and clear_search_history_list each serve as both a field and a listener target.
 */
package com.ralmetor.dpxg.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is absent, and castView fails
    // likewise if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.search_input, "field 'searchInput' and method 'searchEditorAction'");
    target.searchInput = finder.castView(view, R.id.search_input, "field 'searchInput'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          // The target's boolean is returned unchanged; searchEditorAction returns false, which
          // leaves the event unconsumed for the system's default handling.
          return target.searchEditorAction(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'searchHistoryList'");
    target.searchHistoryList = finder.castView(view, R.id.search_history_list, "field 'searchHistoryList'");
    view = finder.findRequiredView(source, R.id.hotwords_container, "field 'hotwordsContainer'");
    target.hotwordsContainer = finder.castView(view, R.id.hotwords_container, "field 'hotwordsContainer'");
    view = finder.findRequiredView(source, R.id.clear_search_history_list, "field 'clearSearchHistoryBtn' and method 'clearSearchHistory'");
    target.clearSearchHistoryBtn = finder.castView(view, R.id.clear_search_history_list, "field 'clearSearchHistoryBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearSearchHistory();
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
   * Only the four fields are nulled; the listeners stay on the views and still call the target if
   * those views receive events.
   */
  @Override public void reset(T target) {
    target.searchInput = null;
    target.searchHistoryList = null;
    target.hotwordsContainer = null;
    target.clearSearchHistoryBtn = null;
  }
}
