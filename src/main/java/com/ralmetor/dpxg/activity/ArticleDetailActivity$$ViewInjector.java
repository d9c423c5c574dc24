/*
 * Binds the webView field to the webview id, failing at bind time if the id is absent, and reset
 * clears that reference.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class ArticleDetailActivity$$ViewInjector<T extends ArticleDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void reset(T target) {
    target.webView = null;
  }
}
