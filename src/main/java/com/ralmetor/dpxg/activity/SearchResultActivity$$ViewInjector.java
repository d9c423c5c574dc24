/*
 * Binds the search screen's views and click handlers onto a SearchResultActivity. inject looks up
 * four required views by id and casts each into the matching target field. It also attaches
 * debounced click listeners to the back, close and submit views, which call the target's back,
 * close and search methods. reset clears only the four view fields and leaves the listeners on
 * their views.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class SearchResultActivity$$ViewInjector<T extends SearchResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description if source has no view
    // with this id, so every id here must exist in the layout; castView then fits the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.search_input, "field 'editText'");
    target.editText = finder.castView(view, R.id.search_input, "field 'editText'");
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'searchHistoryList'");
    target.searchHistoryList = finder.castView(view, R.id.search_history_list, "field 'searchHistoryList'");
    view = finder.findRequiredView(source, R.id.hotwords_container, "field 'hotwordsContainer'");
    target.hotwordsContainer = finder.castView(view, R.id.hotwords_container, "field 'hotwordsContainer'");
    view = finder.findRequiredView(source, R.id.clear_search_history_list, "field 'clearSearchHistoryBtn'");
    target.clearSearchHistoryBtn = finder.castView(view, R.id.clear_search_history_list, "field 'clearSearchHistoryBtn'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener ignores taps that arrive in quick succession, so one burst of taps
    // calls back() once.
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
   * Only the view fields are nulled so the target drops its view references; nothing is
   * unregistered from the views.
   */
  @Override public void reset(T target) {
    target.editText = null;
    target.searchHistoryList = null;
    target.hotwordsContainer = null;
    target.clearSearchHistoryBtn = null;
  }
}
